package com.meltero.face.front.business.utils;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

/**
 * CSV export: a temporary CSV file, then sent as an attachment.
 */
public class CsvExportUtil {

    /**
     * Writes the header and rows, in UTF-8, to a temporary file named fileName.csv, a slash in the
     * name made an underscore so that the file stays in its folder.
     */
    public static File makeTempCSV(String fileName, String[] header, List<Object[]> rows) throws IOException {
        File dir = Files.createTempDirectory("face-export").toFile();
        dir.deleteOnExit();
        File file = new File(dir, fileName.replaceAll("[/\\\\]", "_") + ".csv");
        try (PrintWriter writer = new PrintWriter(file, StandardCharsets.UTF_8.name())) {
            writer.print(csvLine(header));
            for (Object[] row : rows) {
                writer.print(csvLine(row));
            }
        }
        return file;
    }

    private static String csvLine(Object[] values) {
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            String value = values[i] == null ? "" : values[i].toString();
            if (value.contains(",") || value.contains("\"") || value.contains("\n")) {
                value = "\"" + value.replace("\"", "\"\"") + "\"";
            }
            line.append(i > 0 ? "," : "").append(value);
        }
        return line.append("\r\n").toString();
    }

    /**
     * Sends the file as an attachment under its own name, encoded in UTF-8.
     */
    public static void downloadFile(HttpServletResponse response, File file) throws IOException {
        String name = URLEncoder.encode(file.getName(), StandardCharsets.UTF_8.name()).replace("+", "%20");
        response.setContentType("text/csv;charset=UTF-8");
        response.setHeader("Content-Disposition", "attachment; filename=\"" + name + "\"; filename*=UTF-8''" + name);
        response.setContentLengthLong(file.length());
        try (OutputStream out = response.getOutputStream()) {
            Files.copy(file.toPath(), out);
        }
    }
}
