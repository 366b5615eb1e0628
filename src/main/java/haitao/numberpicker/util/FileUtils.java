/*
 * Reads a whole asset file into a UTF-8 string, turning any I/O failure into an empty string.
 */
package haitao.numberpicker.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * 读取assets中的文本文件
 */
public class FileUtils {

    private FileUtils() {
    }

    /**
     * @return 文件内容（UTF-8），读取失败时为空字符串
     */
    public static String readFileFromAssets(Context context, String fileName) {
        // The stream is closed by try-with-resources on success and failure alike.
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // Decoding once after all chunks are read keeps a multi-byte character split across
            // two reads intact.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }
}
