/*
 * Stand-in for BreathCloud's backend server: the layout of the ventilator PDF report (ReportApi's newPdf), written
 * with Apache PDFBox: a title, headings, label/value lines and tables, flowing onto new A4 pages as they fill. The
 * standard PDF fonts carry Latin text only, so the report's labels are English.
 */
package backend;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDType1Font;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

class ReportPdf {

    private static final float MARGIN = 50;
    private static final PDFont REGULAR = PDType1Font.HELVETICA;
    private static final PDFont BOLD = PDType1Font.HELVETICA_BOLD;

    private final PDDocument document = new PDDocument();
    private PDPageContentStream page;
    private float y;

    ReportPdf() throws IOException {
        newPage();
    }

    private void newPage() throws IOException {
        if (page != null) {
            page.close();
        }
        PDPage p = new PDPage(PDRectangle.A4);
        document.addPage(p);
        page = new PDPageContentStream(document, p);
        y = PDRectangle.A4.getHeight() - MARGIN;
    }

    /** Room for a line of the given height, on a new page when this one is full. */
    private void room(float height) throws IOException {
        if (y - height < MARGIN) {
            newPage();
        }
        y -= height;
    }

    private void text(PDFont font, float size, float x, String text) throws IOException {
        page.beginText();
        page.setFont(font, size);
        page.newLineAtOffset(x, y);
        page.showText(text);
        page.endText();
    }

    void title(String text) throws IOException {
        room(22);
        text(BOLD, 18, MARGIN, text);
        y -= 6;
    }

    void heading(String text) throws IOException {
        room(30);
        text(BOLD, 13, MARGIN, text);
        page.moveTo(MARGIN, y - 4);
        page.lineTo(PDRectangle.A4.getWidth() - MARGIN, y - 4);
        page.stroke();
        y -= 6;
    }

    void line(String text) throws IOException {
        room(15);
        text(REGULAR, 10, MARGIN, text);
    }

    /** A label and its value in two columns. */
    void field(String label, String value) throws IOException {
        room(15);
        text(REGULAR, 10, MARGIN, label);
        text(BOLD, 10, MARGIN + 200, value);
    }

    /** A table: a bold header row and the rows under it, in columns of equal width. */
    void table(String[] header, List<String[]> rows) throws IOException {
        float width = (PDRectangle.A4.getWidth() - 2 * MARGIN) / header.length;
        room(20);
        for (int i = 0; i < header.length; i++) {
            text(BOLD, 9, MARGIN + i * width, header[i]);
        }
        for (String[] row : rows) {
            room(13);
            for (int i = 0; i < row.length; i++) {
                text(REGULAR, 9, MARGIN + i * width, row[i]);
            }
        }
    }

    byte[] bytes() throws IOException {
        page.close();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        document.save(out);
        document.close();
        return out.toByteArray();
    }
}
