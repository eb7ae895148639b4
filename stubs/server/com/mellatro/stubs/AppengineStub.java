package com.mellatro.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsExchange;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stands in for the app's plain HTTP backend MyGlobal.appengine (http://quiz-backend.example):
 * GET /GetAvatar?Link=name (the stored file, 404 if absent), GET /SaveAvatar?Action=add|delete&Link=name
 * (answers the URL to POST to, no trailing newline), POST /upload?Link=name (multipart part
 * "my_file" stored under name; with Action=delete removes it) and GET /images/avatar256/name.png
 * (a default avatar drawn from the name). Files are kept in memory.
 */
class AppengineStub {

	private final Map<String, byte[]> files = new HashMap<String, byte[]>();

	void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		Map<String, String> q = Http.query(ex);
		String link = q.get("Link");
		if (path.equals("/GetAvatar") && link != null) {
			byte[] data;
			synchronized (files) {
				data = files.get(link);
			}
			if (data == null) Http.send(ex, 404, "text/plain", ("No file " + link).getBytes("UTF-8"));
			else Http.send(ex, 200, contentType(data), data);
		} else if (path.equals("/SaveAvatar") && link != null) {
			String host = ex.getRequestHeaders().getFirst("Host");
			String url = (ex instanceof HttpsExchange ? "https://" : "http://") + host
					+ "/upload?Link=" + URLEncoder.encode(link, "UTF-8");
			if ("delete".equals(q.get("Action"))) url += "&Action=delete";
			Http.send(ex, 200, "text/plain", url.getBytes("UTF-8"));
		} else if (path.equals("/upload") && link != null && ex.getRequestMethod().equals("POST")) {
			byte[] body = Http.body(ex);
			if ("delete".equals(q.get("Action"))) {
				synchronized (files) {
					files.remove(link);
				}
				Http.send(ex, 200, "text/plain", "deleted".getBytes("UTF-8"));
				return;
			}
			byte[] file = part(body, ex.getRequestHeaders().getFirst("Content-Type"), "my_file");
			if (file == null) {
				Http.send(ex, 400, "text/plain", "multipart part my_file is required".getBytes("UTF-8"));
				return;
			}
			synchronized (files) {
				files.put(link, file);
			}
			Http.send(ex, 200, "text/plain", "saved".getBytes("UTF-8"));
		} else if (path.startsWith("/images/avatar256/") && path.endsWith(".png")) {
			String name = path.substring("/images/avatar256/".length(), path.length() - 4);
			Http.send(ex, 200, "image/png", avatar(name));
		} else {
			Http.send(ex, 404, "text/plain", ("Not found: " + path).getBytes("UTF-8"));
		}
	}

	/** The content of the multipart/form-data part with that name, or null. */
	static byte[] part(byte[] body, String contentType, String name) throws IOException {
		if (contentType == null || !contentType.contains("boundary=")) return null;
		String boundary = contentType.substring(contentType.indexOf("boundary=") + 9);
		if (boundary.indexOf(';') >= 0) boundary = boundary.substring(0, boundary.indexOf(';'));
		boundary = boundary.replace("\"", "").trim();
		byte[] delimiter = ("--" + boundary).getBytes("ISO-8859-1");
		int pos = indexOf(body, delimiter, 0);
		while (pos >= 0) {
			int start = pos + delimiter.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') return null;
			int headersEnd = indexOf(body, "\r\n\r\n".getBytes("ISO-8859-1"), start);
			if (headersEnd < 0) return null;
			String headers = new String(body, start, headersEnd - start, "ISO-8859-1");
			int next = indexOf(body, ("\r\n--" + boundary).getBytes("ISO-8859-1"), headersEnd + 4);
			if (next < 0) return null;
			if (headers.contains("name=\"" + name + "\"")) {
				return Arrays.copyOfRange(body, headersEnd + 4, next);
			}
			pos = next + 2;
		}
		return null;
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer: for (int i = from; i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) continue outer;
			}
			return i;
		}
		return -1;
	}

	/** Sniffs the kinds of files the app uploads: JPEG, PNG, WEBP images and 3GP audio. */
	private static String contentType(byte[] d) {
		if (d.length >= 3 && (d[0] & 0xff) == 0xff && (d[1] & 0xff) == 0xd8) return "image/jpeg";
		if (d.length >= 8 && (d[0] & 0xff) == 0x89 && d[1] == 'P' && d[2] == 'N' && d[3] == 'G') return "image/png";
		if (d.length >= 12 && d[0] == 'R' && d[1] == 'I' && d[2] == 'F' && d[3] == 'F'
				&& d[8] == 'W' && d[9] == 'E' && d[10] == 'B' && d[11] == 'P') return "image/webp";
		if (d.length >= 11 && d[4] == 'f' && d[5] == 't' && d[6] == 'y' && d[7] == 'p'
				&& d[8] == '3' && d[9] == 'g') return "audio/3gpp";
		return "application/octet-stream";
	}

	/** A 256x256 default avatar: a head-and-shoulders figure on a colour taken from the name. */
	private static byte[] avatar(String name) throws IOException {
		BufferedImage image = new BufferedImage(256, 256, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.getHSBColor((name.hashCode() & 0xffff) / 65536f, 0.45f, 0.85f));
		g.fillRect(0, 0, 256, 256);
		g.setColor(Color.WHITE);
		g.fillOval(88, 48, 80, 80);
		g.fillOval(48, 144, 160, 160);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}
}
