/*
 * Colors line data sets in horizontal bands split at Y-axis limits, with hard edges between bands.
 * setGradientLine stores the switch, limits and colors; each drawDataSet builds a LinearGradient
 * from the limits' current pixel positions, puts it on the line paint for the base drawing, then
 * restores the previous shader.
 */
package com.cymeza.respirator.widgt.customerChart;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * @Description: 描述：按Y轴限值给折线分段着色的渲染器。
 * limits为从大到小的限值，gradientColors比limits多一个：gradientColors[i]是limits[i]以上（且在上一个限值以下）那一段的颜色，
 * 最后一个颜色是最小限值以下那一段的颜色。例：limits={20}，colors={红,绿}，超过20的部分为红色，其余为绿色。
 */
public class GradientLineChartRenderer extends LineChartRenderer {

    /**
     * False by default, so the base drawing is used until setGradientLine enables banding.
     */
    private boolean isGradient;
    private int[] limits;
    private int[] gradientColors;

    public GradientLineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    /**
     * @param isGradient     是否分段着色
     * @param limits         限值（从大到小）
     * @param gradientColors 各段颜色，个数为limits.length + 1
     */
    public void setGradientLine(boolean isGradient, int[] limits, int[] gradientColors) {
        this.isGradient = isGradient;
        this.limits = limits;
        this.gradientColors = gradientColors;
    }

    @Override
    protected void drawDataSet(Canvas c, ILineDataSet dataSet) {
        Shader shader = isGradient ? createShader(dataSet) : null;
        if (shader == null) {
            super.drawDataSet(c, dataSet);
            return;
        }
        // Restoring the old shader keeps the bands off anything drawn later with this paint.
        Shader oldShader = mRenderPaint.getShader();
        mRenderPaint.setShader(shader);
        super.drawDataSet(c, dataSet);
        mRenderPaint.setShader(oldShader);
    }

    /**
     * 生成竖直方向的分段着色器：每个限值对应的像素位置处颜色突变
     */
    private Shader createShader(ILineDataSet dataSet) {
        // Too few colors would index past gradientColors below, so this falls back to plain
        // drawing.
        if (limits == null || limits.length == 0 || gradientColors == null || gradientColors.length < limits.length + 1) {
            return null;
        }
        float top = mViewPortHandler.contentTop();
        float bottom = mViewPortHandler.contentBottom();
        float height = bottom - top;
        if (height <= 0) {
            return null;
        }
        Transformer transformer = mChart.getTransformer(dataSet.getAxisDependency());
        int count = limits.length;
        int[] colors = new int[(count + 1) * 2];
        float[] positions = new float[(count + 1) * 2];
        float previous = 0f;
        for (int i = 0; i < count; i++) {
            float[] point = new float[]{0f, limits[i]};
            transformer.pointValuesToPixel(point);
            // Fraction of content height where the limit lies; when larger values sit higher,
            // descending limits give rising fractions, and the clamps keep the stops
            // non-decreasing within 0 to 1.
            float position = Math.max(previous, Math.min(1f, (point[1] - top) / height));
            // Each color sits at its band's start and end, so bands meet without blending: top 0,
            // bottom 200, limit 20 at pixel 50 gives {red, red, green, green} at {0, 0.25, 0.25,
            // 1}.
            colors[i * 2] = gradientColors[i];
            positions[i * 2] = previous;
            colors[i * 2 + 1] = gradientColors[i];
            positions[i * 2 + 1] = position;
            previous = position;
        }
        colors[count * 2] = gradientColors[count];
        positions[count * 2] = previous;
        colors[count * 2 + 1] = gradientColors[count];
        positions[count * 2 + 1] = 1f;
        return new LinearGradient(0f, top, 0f, bottom, colors, positions, Shader.TileMode.CLAMP);
    }
}
