/*
 * Collects the assessed person's details for one illness self-test and passes them to the question
 * screen. initData reads the ill type sent through startActivity, stores its id in the shared
 * commitEntity and prefills values from the stored user profile. Each picker dialog writes its
 * choice into commitEntity and onto its row. Tapping start runs checkInfoIsComplete, which stops
 * at the first missing field with a toast. Only when it passes does startAnswer add the name and
 * stored phone and open SelfTestQuestionActivity. The page closes itself when the self-test finish
 * event arrives.
 */
package com.cymeza.breathcloud.ui.activity.selftest;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cymeza.basecommon.basecontainer.BaseActivity;
import com.cymeza.basecommon.constant.EventConstant;
import com.cymeza.basecommon.utils.DensityUtils;
import com.cymeza.basecommon.utils.NumberUtils;
import com.cymeza.basecommon.utils.StringUtils;
import com.cymeza.basecommon.utils.TextUtils;
import com.cymeza.basecommon.utils.ToastUtils;
import com.cymeza.basecommon.utils.UserUtils;
import com.cymeza.basecommon.utils.eventbus.BaseEvent;
import com.cymeza.basecommon.view.SingleLineDescView;
import com.cymeza.basecommon.widgets.CustomEditText;
import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.entity.RequestSelfTestCommitAnswer;
import com.cymeza.breathcloud.entity.ResponseIllType;
import com.github.gzuliyujiang.wheelpicker.BirthdayPicker;
import com.github.gzuliyujiang.wheelpicker.NumberPicker;
import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;
import com.github.gzuliyujiang.wheelpicker.widget.NumberWheelLayout;
import com.github.gzuliyujiang.wheelpicker.widget.OptionWheelLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 补充信息页面
 */

public class CompletePersonalInfoActivity extends BaseActivity {

    /**
     * Intent extra key shared by startActivity, which writes the ill type, and initData, which
     * reads it back.
     */
    private static final String PARAM_ILL_TYPE = "ill_type";
    private RadioGroup mRg;
    private RadioButton rbMyself;
    private CustomEditText mEtName;
    private SingleLineDescView mLineBirthday;
    private SingleLineDescView mLineHeight;
    private SingleLineDescView mLineWeight;
    private SingleLineDescView mLineProfession;
    private SingleLineDescView mLineEducation;
    private EditText mEtPhone;
    private TextView mTvStartAnswer;

    /**
     * Request being built on this page. The radio group, initData and the pickers fill it,
     * checkInfoIsComplete reads it, and startAnswer sends the whole object on. A null field means
     * that value has not been chosen yet.
     */
    private RequestSelfTestCommitAnswer commitEntity = new RequestSelfTestCommitAnswer();
    /**
     * Ill type supplied by the caller. It is null until initData runs, and the page finishes if it
     * is still null then.
     */
    private ResponseIllType mIllType;



    /**
     * Opens this page for one ill type. The object travels as a Serializable extra, to match the
     * getSerializableExtra read in initData.
     */
    public static void startActivity(Context context, ResponseIllType illType) {
        Intent intent = new Intent(context, CompletePersonalInfoActivity.class);
        intent.putExtra(PARAM_ILL_TYPE, illType);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_complete_personal_info;
    }

    @Override
    protected void initView() {
        super.initView();
        mRg = (RadioGroup) findViewById(R.id.rg);
        rbMyself = (RadioButton) findViewById(R.id.rb_myself);
        mEtName = (CustomEditText) findViewById(R.id.et_name);
        mLineBirthday = (SingleLineDescView) findViewById(R.id.line_birthday);
        mLineHeight = (SingleLineDescView) findViewById(R.id.line_height);
        mLineWeight = (SingleLineDescView) findViewById(R.id.line_weight);
        mLineProfession = (SingleLineDescView) findViewById(R.id.line_profession);
        mLineEducation = (SingleLineDescView) findViewById(R.id.line_education);
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mTvStartAnswer = (TextView) findViewById(R.id.tv_start_answer);

        // Maps each radio to the text stored as forWhom. The self option stores the text for
        // myself, and the other option stores the text for friend or family.
        mRg.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_myself) {
                commitEntity.setForWhom("我自己");
            } else if (checkedId == R.id.rb_other) {
                commitEntity.setForWhom("朋友/家人");
            }
        });
        // Checking the self option after the listener is attached fires it once, so forWhom starts
        // as the myself text. In the reverse order forWhom would stay null, and the first check in
        // checkInfoIsComplete would fail until a radio is tapped.
        rbMyself.setChecked(true);
        mLineBirthday.setOnClickListener(view -> selectBirthday());
        mLineHeight.setOnClickListener(view -> selectHeight());
        mLineWeight.setOnClickListener(view -> selectWeight());
        mLineProfession.setOnClickListener(view -> selectProfession());
        mLineEducation.setOnClickListener(view -> selectEducation());
        // The questions open only when every required field passes the check.
        mTvStartAnswer.setOnClickListener(view -> {
            if (checkInfoIsComplete()) {
                startAnswer();
            }
        });
    }

    /**
     * Copies values held only in views or storage into commitEntity just before leaving. The name
     * is the trimmed edit-text value. The phone comes from UserUtils, not from the masked text
     * shown in mEtPhone. The ill type is passed alongside the filled request.
     */
    private void startAnswer() {
        commitEntity.setAssessee(mEtName.getText().toString().trim());
        commitEntity.setPhoneNumber(UserUtils.getUserPhone(this));
        SelfTestQuestionActivity.startActivity(this, commitEntity, mIllType);
    }

    /**
     * Checks who, name, birthday, height, weight and phone in that order. It stops at the first
     * gap, shows that field's toast and returns false. Profession and education are never checked,
     * so they may stay null. The phone tested is the stored one from UserUtils, the same value
     * startAnswer submits.
     */
    private boolean checkInfoIsComplete() {
        if (commitEntity.getForWhom() == null) {
            ToastUtils.showToast(getString(R.string.app_select_appraisee));
            return false;
        }
        // The name is trimmed first, so a name made only of spaces counts as empty.
        if (StringUtils.isEmpty(mEtName.getText().toString().trim())) {
            ToastUtils.showToast(getString(R.string.app_input_appraisee_name));
            return false;
        }
        if (commitEntity.getBirthday() == null) {
            ToastUtils.showToast(getString(R.string.app_select_birthday));
            return false;
        }
        if (commitEntity.getHeight() == null) {
            ToastUtils.showToast(getString(R.string.app_select_height));
            return false;
        }
        if (commitEntity.getWeight() == null) {
            ToastUtils.showToast(getString(R.string.app_select_weight));
            return false;
        }
        if (!NumberUtils.isPhoneNum(UserUtils.getUserPhone(this))) {
            ToastUtils.showToast(getString(R.string.app_input_right_phone_numk));
            return false;
        }
        return true;
    }


    /**
     * Shows a date wheel. A confirmed pick is written as year-month-day with dashes to both
     * commitEntity and the birthday row.
     */
    private void selectBirthday() {
        BirthdayPicker picker = new BirthdayPicker(this);
        picker.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_bottom_dialog));
        picker.getCancelView().setTextSize(14);
        picker.getCancelView().setTextColor(getResources().getColor(R.color.common_color_9697A3));
        picker.getOkView().setTextSize(14);
        picker.getOkView().setTextColor(getResources().getColor(R.color.common_brand_color));
        picker.getTitleView().setTextSize(16);
        picker.getTitleView().setTextColor(getResources().getColor(R.color.common_color_292b3f));
        picker.getTitleView().setText(getString(R.string.app_select_year_month_day));
        TextUtils.setBoldText(picker.getTitleView());
        picker.getTopLineView().setVisibility(View.GONE);
        // Reopening starts from the saved date. The stored string is split on dashes into year,
        // month and day, so it must hold three integers; for example, 1990-03-07 gives 1990, 3, 7.
        if (commitEntity.getBirthday() != null) {
            String[] strings = commitEntity.getBirthday().split("-");
            picker.setDefaultValue(Integer.parseInt(strings[0]),Integer.parseInt(strings[1]),Integer.parseInt(strings[2]));
        }
        picker.setOnDatePickedListener((year, month, day) -> {
            // Month and day are zero padded so the string matches the dash format split above; for
            // example, 1990, 3, 7 becomes 1990-03-07.
            String s = year + "-" + dataLong(month) + "-" + dataLong(day);
            commitEntity.setBirthday(s);
            mLineBirthday.setDetail(s);
        });
        DateWheelLayout wheelLayout = picker.getWheelLayout();
        wheelLayout.setResetWhenLinkage(false);
        wheelLayout.setVisibleItemCount(7);
        wheelLayout.setSelectedTextColor(getResources().getColor(R.color.common_color_292b3f));
        // Text sizes, padding and spacing are given in dp and converted to pixels for the wheel.
        wheelLayout.setSelectedTextSize(DensityUtils.dp2px(this, 18));
        wheelLayout.setTextColor(getResources().getColor(R.color.common_color_646566));
        wheelLayout.setTextSize(DensityUtils.dp2px(this, 15));
        wheelLayout.setPadding(DensityUtils.dp2px(this, 16), 0, DensityUtils.dp2px(this, 16), 0);
        wheelLayout.setIndicatorColor(getResources().getColor(R.color.common_color_ebedf0));
        wheelLayout.setItemSpace(DensityUtils.dp2px(this, 10));
        picker.show();
    }

    /**
     * Pads a month or day to two digits: 7 gives 07, while 12 stays 12.
     */
    private String dataLong(int c) {
        if (c >= 10) {
            return String.valueOf(c);
        } else {
            return "0" + c;
        }
    }

    /**
     * Shows a centimetre wheel from 106 to 300 in steps of 1. It starts at the saved height, or at
     * 170 when none is set. The saved value must be a plain integer, because it is read back with
     * Integer.parseInt.
     */
    private void selectHeight() {
        int height = 170;
        if (commitEntity.getHeight() != null) {
            height = Integer.parseInt(commitEntity.getHeight());
        }
        NumberPicker picker = new NumberPicker(this);
        picker.getTopLineView().setVisibility(View.GONE);
        picker.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_bottom_dialog));
        // Stores only the number, for example 175, so the next parseInt works. The row shows it
        // with the unit, as 175cm.
        picker.setOnNumberPickedListener((position, num) -> {
            commitEntity.setHeight("" + String.valueOf(num));
            mLineHeight.setDetail(String.valueOf(num) + "cm");
        });

        // Adds the unit to each wheel label without changing the number that is picked.
        picker.setFormatter(value -> value.toString() + " cm");

        picker.setRange(106, 300, 1);
        picker.setDefaultValue(height);
        picker.getCancelView().setTextSize(14);
        picker.getCancelView().setTextColor(getResources().getColor(R.color.common_color_9697A3));
        picker.getOkView().setTextSize(14);
        picker.getOkView().setTextColor(getResources().getColor(R.color.common_brand_color));
        picker.getTitleView().setTextSize(16);
        picker.getTitleView().setTextColor(getResources().getColor(R.color.common_color_292b3f));
        picker.getTitleView().setText(getString(R.string.app_select_height));
        TextUtils.setBoldText(picker.getTitleView());
        NumberWheelLayout wheelLayout = picker.getWheelLayout();
        wheelLayout.setVisibleItemCount(7);
        wheelLayout.setSelectedTextColor(getResources().getColor(R.color.common_color_292b3f));
        wheelLayout.setSelectedTextSize(DensityUtils.dp2px(this, 18));
        wheelLayout.setTextColor(getResources().getColor(R.color.common_color_646566));
        wheelLayout.setTextSize(DensityUtils.dp2px(this, 15));
        wheelLayout.setPadding(DensityUtils.dp2px(this, 16), 0, DensityUtils.dp2px(this, 16), 0);
        wheelLayout.setIndicatorColor(getResources().getColor(R.color.common_color_ebedf0));
        wheelLayout.setItemSpace(DensityUtils.dp2px(this, 10));
        picker.show();
    }

    /**
     * Follows the same flow as selectHeight, in kilograms. The range is 1 to 300, the default is
     * 50 or the saved weight, commitEntity gets the bare number, and the row shows it with kg.
     */
    private void selectWeight() {
        int weight = 50;
        if (commitEntity.getWeight() != null) {
            weight = Integer.parseInt(commitEntity.getWeight());
        }
        NumberPicker picker = new NumberPicker(this);
        picker.getTopLineView().setVisibility(View.GONE);
        picker.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_bottom_dialog));
        picker.setOnNumberPickedListener((position, num) -> {
            commitEntity.setWeight("" + String.valueOf(num));
            mLineWeight.setDetail(String.valueOf(num) + "kg");
        });
        picker.setFormatter(value -> value.toString() + " kg");
        picker.setRange(1, 300, 1);
        picker.setDefaultValue(weight);
        picker.getCancelView().setTextSize(14);
        picker.getCancelView().setTextColor(getResources().getColor(R.color.common_color_9697A3));
        picker.getOkView().setTextSize(14);
        picker.getOkView().setTextColor(getResources().getColor(R.color.common_brand_color));
        picker.getTitleView().setTextSize(16);
        picker.getTitleView().setTextColor(getResources().getColor(R.color.common_color_292b3f));
        picker.getTitleView().setText(getString(R.string.app_select_weight));
        TextUtils.setBoldText(picker.getTitleView());
        NumberWheelLayout wheelLayout = picker.getWheelLayout();
        wheelLayout.setVisibleItemCount(7);
        wheelLayout.setSelectedTextColor(getResources().getColor(R.color.common_color_292b3f));
        wheelLayout.setSelectedTextSize(DensityUtils.dp2px(this, 18));
        wheelLayout.setTextColor(getResources().getColor(R.color.common_color_646566));
        wheelLayout.setTextSize(DensityUtils.dp2px(this, 15));
        wheelLayout.setPadding(DensityUtils.dp2px(this, 16), 0, DensityUtils.dp2px(this, 16), 0);
        wheelLayout.setIndicatorColor(getResources().getColor(R.color.common_color_ebedf0));
        wheelLayout.setItemSpace(DensityUtils.dp2px(this, 10));
        picker.show();
    }

    /**
     * Builds the fourteen occupation labels from resources and shows them in an option wheel. The
     * chosen label text itself, not its index, is stored as the occupation.
     */
    private void selectProfession() {
        List<String> strings = new ArrayList<>();
        strings.add(getString(R.string.app_profession_professional_people));
        strings.add(getString(R.string.app_profession_service_people));
        strings.add(getString(R.string.app_profession_freelance_people));
        strings.add(getString(R.string.app_profession_worker));
        strings.add(getString(R.string.app_profession_enterprise_employees));
        strings.add(getString(R.string.app_profession_enterprise_leaders));
        strings.add(getString(R.string.app_profession_government_institutions));
        strings.add(getString(R.string.app_profession_student));
        strings.add(getString(R.string.app_profession_housewife));
        strings.add(getString(R.string.app_profession_individual_operator));
        strings.add(getString(R.string.app_profession_retired_personnel));
        strings.add(getString(R.string.app_profession_soldier));
        strings.add(getString(R.string.app_profession_farmer));
        strings.add(getString(R.string.app_profession_other_people));

        OptionPicker picker = new OptionPicker(this);
        picker.getTopLineView().setVisibility(View.GONE);
        picker.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_bottom_dialog));
        picker.getCancelView().setTextSize(14);
        picker.getCancelView().setTextColor(getResources().getColor(R.color.common_color_9697A3));
        picker.getOkView().setTextSize(14);
        picker.getOkView().setTextColor(getResources().getColor(R.color.common_brand_color));
        picker.getTitleView().setTextSize(16);
        picker.getTitleView().setTextColor(getResources().getColor(R.color.common_color_292b3f));
        picker.getTitleView().setText(getString(R.string.app_select_profession));
        TextUtils.setBoldText(picker.getTitleView());
        picker.setData(strings);
        picker.setOnOptionPickedListener((position, item) -> {
            commitEntity.setOccupation((String) item);
            mLineProfession.setDetail(commitEntity.getOccupation());
        });
        // A previous choice is passed back as the default value so the wheel reopens on it.
        if (commitEntity.getOccupation() != null) {
            picker.setDefaultValue(commitEntity.getOccupation());
        }
        OptionWheelLayout wheelLayout = picker.getWheelLayout();
        wheelLayout.setVisibleItemCount(7);
        wheelLayout.setSelectedTextColor(getResources().getColor(R.color.common_color_292b3f));
        wheelLayout.setSelectedTextSize(DensityUtils.dp2px(this, 18));
        wheelLayout.setTextColor(getResources().getColor(R.color.common_color_646566));
        wheelLayout.setTextSize(DensityUtils.dp2px(this, 15));
        wheelLayout.setPadding(DensityUtils.dp2px(this, 16), 0, DensityUtils.dp2px(this, 16), 0);
        wheelLayout.setIndicatorColor(getResources().getColor(R.color.common_color_ebedf0));
        wheelLayout.setItemSpace(DensityUtils.dp2px(this, 10));
        picker.show();
    }

    /**
     * Follows the same pattern as selectProfession for five education levels, and the chosen label
     * text is stored as the education.
     */
    private void selectEducation() {
        List<String> strings = new ArrayList<>();
        strings.add(getString(R.string.app_education_junior));
        strings.add(getString(R.string.app_education_high));
        strings.add(getString(R.string.app_education_junior_college));
        strings.add(getString(R.string.app_education_undergraduate));
        strings.add(getString(R.string.app_education_master));

        OptionPicker picker = new OptionPicker(this);
        picker.getTopLineView().setVisibility(View.GONE);
        picker.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_bottom_dialog));
        picker.getCancelView().setTextSize(14);
        picker.getCancelView().setTextColor(getResources().getColor(R.color.common_color_9697A3));
        picker.getOkView().setTextSize(14);
        picker.getOkView().setTextColor(getResources().getColor(R.color.common_brand_color));
        picker.getTitleView().setTextSize(16);
        picker.getTitleView().setTextColor(getResources().getColor(R.color.common_color_292b3f));
        picker.getTitleView().setText(getString(R.string.app_select_education));
        TextUtils.setBoldText(picker.getTitleView());
        picker.setData(strings);
        picker.setOnOptionPickedListener((position, item) -> {
            commitEntity.setEducation((String) item);
            mLineEducation.setDetail(commitEntity.getEducation());
        });
        if (commitEntity.getEducation() != null) {
            picker.setDefaultValue(commitEntity.getEducation());
        }
        OptionWheelLayout wheelLayout = picker.getWheelLayout();
        // Shows five visible rows to match the five entries, where the other pickers show seven.
        wheelLayout.setVisibleItemCount(5);
        wheelLayout.setSelectedTextColor(getResources().getColor(R.color.common_color_292b3f));
        wheelLayout.setSelectedTextSize(DensityUtils.dp2px(this, 18));
        wheelLayout.setTextColor(getResources().getColor(R.color.common_color_646566));
        wheelLayout.setTextSize(DensityUtils.dp2px(this, 15));
        wheelLayout.setPadding(DensityUtils.dp2px(this, 16), 0, DensityUtils.dp2px(this, 16), 0);
        wheelLayout.setIndicatorColor(getResources().getColor(R.color.common_color_ebedf0));
        wheelLayout.setItemSpace(DensityUtils.dp2px(this, 10));
        picker.show();
    }


    @Override
    protected void initData() {
        // Reads the ill type from the intent. If it is missing, shows an error toast and finishes,
        // returning before mIllType is used.
        super.initData();
        if (getIntent() != null) {
            mIllType = (ResponseIllType) getIntent().getSerializableExtra(PARAM_ILL_TYPE);
        }
        if (mIllType == null) {
            ToastUtils.showToast(getString(R.string.app_illtype_error));
            finish();
            return;
        }
        // A null id or name is replaced by an empty string, so neither the request nor the title
        // receives null.
        commitEntity.setSelfTestType(mIllType.getId() == null ? "" : mIllType.getId());
        setTitle(mIllType.getName() != null ? mIllType.getName() : "");

        // Prefill runs last, after the ill type check, so a page that is finishing does not fill
        // its views.
        initPageData();
    }

    /**
     * Prefills from the stored user profile, applying only non-empty values. A blank entry leaves
     * its field unset, so checkInfoIsComplete still asks for it. Birthday, height and weight go
     * into commitEntity as well as onto their rows. The name goes only into the edit text, which
     * startAnswer reads back, and the phone is only shown in masked form.
     */
    private void initPageData() {
        String name = UserUtils.getUserName(this);
        String birthday = UserUtils.getUserBirthday(this);
        String height = UserUtils.getUserHeight(this);
        String weight = UserUtils.getUserWeight(this);
        String phone = UserUtils.getUserPhone(this);
        if (name.length() > 0) {
            mEtName.setText(name);
        }
        if (birthday.length() > 0) {
            commitEntity.setBirthday(birthday);
            mLineBirthday.setDetail(birthday);
        }
        if (height.length() > 0) {
            commitEntity.setHeight(height);
            mLineHeight.setDetail(height);
        }
        if (weight.length() > 0) {
            commitEntity.setWeight(weight);
            mLineWeight.setDetail(weight);
        }
        if (phone.length() > 0) {
            mEtPhone.setText(NumberUtils.setPhoneMiddleStar(phone));
        }
    }

    @Override
    protected void handleEvent(BaseEvent eventCenter) {
        super.handleEvent(eventCenter);
        // Only the self-test finish code closes the page; every other code gets just the base
        // handling above.
        if (eventCenter.getEventCode() == EventConstant.EVENT_CODE_SELFTEST_FINISH_CLOSE_PAGE) {
            finish();
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Returns true so this page is registered for events and handleEvent can receive the
        // finish code.
        return true;
    }

}
