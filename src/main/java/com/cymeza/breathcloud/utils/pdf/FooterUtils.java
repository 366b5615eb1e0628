/*
 * Draws a page-number footer on PDF pages through iText page events. addFooterData builds a grey
 * CJK font and calls setTableFooter, which builds a one-cell table and registers a new FooterUtils
 * as the writer's page event. onEndPage then writes that table near the bottom of each finished
 * page. Because the table lives in a static field, every instance draws whichever table was
 * assigned last.
 */
package com.cymeza.breathcloud.utils.pdf;

import com.cymeza.breathcloud.app.APP;
import com.cymeza.breathcloud.utils.ToolsUtils;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Font;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.IOException;

public class FooterUtils extends PdfPageEventHelper {
    /**
     * Because this field is static, each constructor call replaces the table that every registered
     * FooterUtils instance draws, not only its own.
     */
    public static PdfPTable footer;
    public FooterUtils(PdfPTable table) {
        this.footer = table;
    }

    /**
     * The constructor call first stores footer1, then setTableFooter stores its page-number table,
     * so footer ends up holding the latter, while footer1 is what gets added to the document. Any
     * exception is caught and ignored, so the caller receives no error.
     */
    public static void addFooterData(int pageCount, PdfWriter writer, Document document) {
        try {
            PdfPTable footer1 = new PdfPTable(1);
            int fontTextSize = 16;
            BaseColor baseColor = BaseColor.GRAY;
            new FooterUtils(footer1).setTableFooter(writer, setChineseFont(fontTextSize,baseColor,false), pageCount);
            document.add(footer1);

        } catch (Exception e) {
        }
    }
    /**
     * Returns null when the STSong-Light font cannot be created; the third argument false leaves
     * the font unembedded.
     */
    private static Font setChineseFont(int size,BaseColor color,boolean blod) {
        BaseFont ch = null;
        Font fontChinese = null;
        try {
            ch = BaseFont.createFont("STSong-Light", "UniGB-UCS2-H", false);
            if (blod){
                fontChinese = new Font(ch, size, Font.BOLD);
            }else {
                fontChinese = new Font(ch, size, Font.NORMAL);
            }
            fontChinese.setColor(color);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return fontChinese;
    }

    /**
     * Rows 0 to -1 select all rows; the table's top-left corner is placed at x 38, y 50, measured
     * from the page's bottom-left corner.
     */
    @Override
    public void onEndPage(PdfWriter writer, Document document) {
        // 设置页脚显示位置
        footer.writeSelectedRows(0, -1, 38f, 50f,
                writer.getDirectContent());
    }

    /**
     * Builds the page-number footer table and registers it as the page event.
     */
    public void setTableFooter(PdfWriter writer,Font font,int pageCount){
        // writeSelectedRows needs a total width, which is why a fixed 520 is set on the table.
        PdfPTable table = new PdfPTable(1);
        // 设置页脚显示样式
        table.setTotalWidth(520);
        PdfPCell cell=new PdfPCell();
        cell.setBorder(Rectangle.TOP);
        // 对当前页进行打印
        Paragraph paragraph;
        // When ToolsUtils.isZh returns "CN", the Chinese wording is used; any other value gives
        // English. The total shown is the literal 3 in both.
        String language = ToolsUtils.isZh(APP.getContext());
        if(language.equals("CN")) {
            paragraph = new Paragraph("第 " + pageCount + " 页，共 " +3+ " 页", font);
        }else {
            paragraph = new Paragraph("Page " + pageCount + ", of "+3, font);
        }
        cell.setPaddingLeft(10);
        // The negative top padding pulls the text up toward the cell's top border line.
        cell.setPaddingTop(-2);
        paragraph.setAlignment(Paragraph.ALIGN_RIGHT);
        cell.addElement(paragraph);
        table.addCell(cell);
        // Once registered, the footer is drawn at the end of each page finished after this point.
        writer.setPageEvent(new FooterUtils(table));

    }
}
