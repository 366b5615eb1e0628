/*
 * Writes a PDF report to a file with iText through chained calls. The constructor opens an A4
 * document bound to a PdfWriter. Each add method appends titles, images, two-column text tables or
 * separators in call order and returns this, and close() finishes the file. Text uses the CJK font
 * STSong-Light so Chinese characters render, and addFooterData hands the writer to FooterUtils for
 * page numbering.
 */
package com.cymeza.breathcloud.utils.pdf;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPRow;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.draw.LineSeparator;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PdfItextUtil {
    private Document document;
    /**
     * Rebuilt by each addTextToPdf call through initPdfTable; listRow points at its row list.
     */
    private PdfPTable table;
    private ArrayList<PdfPRow> listRow;

    private final PdfWriter writer;

    public PdfItextUtil(String file) throws FileNotFoundException, DocumentException {
        // Margins are 30 left and right, 10 top and bottom, in PDF points.
        document = new Document(PageSize.A4, 30, 30, 10, 10);
        // Opening the stream creates or truncates the file right away; the document is opened next
        // so that add calls can follow.
        writer = PdfWriter.getInstance(document, new FileOutputStream(file));
        // 打开文档准备写入内容
        document.open();

    }

    /**
     * 关闭文档
     */
    public void close() {

        // The guard lets close() be called more than once.
        if (document.isOpen()) {
            document.close();        //关闭文档
        }
    }

    /**
     * 将图片添加到pdf文档中（左对齐）
     *
     * @param imagePath
     * @return PdfItextUtil
     * @throws IOException
     * @throws DocumentException
     */
    public PdfItextUtil addImageToPdfCenterH(String imagePath) throws IOException, DocumentException {
        // Loaded from the given path; throws IOException if the image cannot be read.
        Image img = Image.getInstance(imagePath);
        img.setAlignment(Image.LEFT);
        // Scales width to 50 % and height to 48 % of the image's natural size, so the height ends
        // up slightly compressed relative to the width.
        img.scalePercent(50, 48);
        document.add(img);
        return this;
    }

    /**
     * 添加图片标题和副标题
     *
     * @param title
     * @param subTitle
     * @return PdfItextUtil
     * @throws DocumentException
     */
    public PdfItextUtil addImageTitle(String title, String subTitle) throws DocumentException {
        Paragraph contentParagraph = new Paragraph(title,
                setChineseFont(18, BaseColor.DARK_GRAY, false));
        contentParagraph.setAlignment(Paragraph.ALIGN_CENTER);
        Paragraph subTitleParagraph = new Paragraph(subTitle,
                setChineseFont(12, BaseColor.GRAY, false));
        subTitleParagraph.setIndentationLeft(5);
        // A white 5-point "1" is invisible on a white page and acts as a vertical gap before the
        // title; addInfoType and addSubtitle use the same device at sizes 10 and 8.
        document.add(new Paragraph("1", setChineseFont(5, BaseColor.WHITE, false)));
        document.add(contentParagraph);
        document.add(subTitleParagraph);
        return this;
    }


    /**
     * 添加文本内容 --总括
     *
     * @return PdfItextUtil
     */
    public PdfItextUtil addTextToPdf(List<String[]> stringList) {

        // Each array gives one row, with element 0 in the left cell and element 1 in the right. An
        // array shorter than two throws, and that or any other exception is swallowed: the table
        // is then not added, and the call still returns this.
        try {

            initPdfTable();
            // 填充内容
            for (int i = 0; i < stringList.size(); i++) {
                PdfPCell[] cell = {
                        new PdfPCell(new Paragraph(stringList.get(i)[0], setChineseFont(14, BaseColor.GRAY, false))),
                        new PdfPCell(new Paragraph(stringList.get(i)[1], setChineseFont(14, BaseColor.GRAY, false))),
                };
                cell[0].setPaddingLeft(10);
                cell[0].setPaddingRight(10);
                cell[0].setPaddingBottom(3);
                cell[0].setPaddingTop(3);
                // The left cell's text is indented a further 30 on top of its padding.
                cell[0].setIndent(30);
                // White borders hide the table grid on a white page.
                cell[0].setBorderColor(BaseColor.WHITE);
                cell[1].setPaddingLeft(10);
                cell[1].setPaddingRight(10);
                cell[1].setPaddingBottom(3);
                cell[1].setPaddingTop(3);
                cell[1].setBorderColor(BaseColor.WHITE);
                // Rows go straight into the list from table.getRows() rather than through addCell,
                // so this relies on that list being the table's own.
                PdfPRow row = new PdfPRow(cell);
                listRow.add(row);
            }
            document.add(table);
        } catch (Exception e) {
        }
        return this;
    }

    /**
     * 初始化两列表格
     */
    public void initPdfTable() {
        // Two equal columns across the full width, with 5 points of space above and below.
        table = new PdfPTable(2);
        table.setWidthPercentage(100);
        table.setSpacingBefore(5f);
        table.setSpacingAfter(5f);
        // Keeps the current table's row list so that addTextToPdf can append rows to it.
        listRow = table.getRows();
        try {
            table.setWidths(new float[]{1, 1});//列宽比例
        } catch (DocumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加测量信息的类型
     *
     * @param type
     * @return PdfItextUtil
     */
    public PdfItextUtil addInfoType(String type) {
        try {
            Paragraph title = new Paragraph(type, setChineseFont(20, BaseColor.BLACK, true));
            title.setIndentationLeft(10);
            document.add(new Paragraph("1", setChineseFont(10, BaseColor.WHITE, false)));
            document.add(title);
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return this;
    }

    // 添加上下带分隔线的副标题
    public PdfItextUtil addSubtitle(String type) {
        try {
            Paragraph title = new Paragraph(type, setChineseFont(16, BaseColor.LIGHT_GRAY, false));
            title.setIndentationLeft(10);
            document.add(new Paragraph("1", setChineseFont(8, BaseColor.WHITE, false)));
            // Two light grey rules, 0.5 thick, spanning 100 % of the width and offset -8
            // vertically, bracket the subtitle.
            document.add(new LineSeparator(0.5f, 100, BaseColor.LIGHT_GRAY, Element.ALIGN_TOP, -8));
            document.add(title);
            document.add(new LineSeparator(0.5f, 100, BaseColor.LIGHT_GRAY, Element.ALIGN_BOTTOM, -8));
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * 添加文本内容 --主标题
     *
     * @return PdfItextUtil
     */
    public PdfItextUtil addTitleToPdf(String title) {

        try {
            Paragraph contentParagraph = new Paragraph(title, setChineseFont(24, BaseColor.BLACK, true));
            contentParagraph.setAlignment(Paragraph.ALIGN_CENTER);
            document.add(contentParagraph);
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Each call creates the base font anew, as the FooterUtils helper does, and returns null if
     * creation fails.
     */
    private Font setChineseFont(int size, BaseColor baseColor, boolean blod) {
        Font fontChinese = null;
        try {
            BaseFont ch = BaseFont.createFont("STSong-Light", "UniGB-UCS2-H", false);
            if (blod) {
                fontChinese = new Font(ch, size, Font.BOLD);
            } else {
                fontChinese = new Font(ch, size, Font.NORMAL);
            }
            fontChinese.setColor(baseColor);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return fontChinese;
    }

    private Font setChineseTiltleFont(int size) {
        BaseFont ch = null;
        Font fontChinese = null;
        try {
            ch = BaseFont.createFont("STSong-Light", "UniGB-UCS2-H", false);
            fontChinese = new Font(ch, size, Font.BOLD);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return fontChinese;
    }

    public PdfItextUtil newPage() {
        // Starting a new page ends the current one when it has content, which fires onEndPage of
        // any registered FooterUtils and draws the footer there.
        document.newPage();
        return this;
    }

    /**
     * Delegates to FooterUtils with this document's writer; call it before the pages that should
     * carry the page number.
     */
    public PdfItextUtil addFooterData(int pageIndex) {
        FooterUtils.addFooterData(pageIndex, writer, document);
        return this;
    }


}
