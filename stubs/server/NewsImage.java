// Stand-in for the app's own server: the news picture files. GET <serverURL>/newsimg/<name>.png
// answers a small PNG drawn here, one colour per name; anything else is 404.
package server;

import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

final class NewsImage {
	static final String PATH = "/newsimg/";

	static void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String name = path.substring(path.indexOf(PATH) + PATH.length());
		if (!"GET".equals(ex.getRequestMethod()) || !name.matches("[\\w-]+\\.png")) {
			ex.sendResponseHeaders(404, -1);
			ex.close();
			return;
		}
		BufferedImage img = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
		int rgb = name.hashCode() & 0xFFFFFF;
		for (int y = 0; y < img.getHeight(); y++)
			for (int x = 0; x < img.getWidth(); x++)
				img.setRGB(x, y, rgb);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(img, "png", png);
		ex.getResponseHeaders().set("Content-Type", "image/png");
		ex.sendResponseHeaders(200, png.size());
		OutputStream os = ex.getResponseBody();
		png.writeTo(os);
		os.close();
	}
}
