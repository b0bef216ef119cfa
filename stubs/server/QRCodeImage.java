// Stand-in for the app's own server: the app's download QR code. GET <serverURL>/view/publicinspect/download/apk/
// publicinspect.png answers a PNG of the QR code (zxing) of the server's download page <serverURL>/down/down.jsp.
package server;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

final class QRCodeImage {
	static final String PATH = "/view/publicinspect/download/apk/publicinspect.png";

	static void handle(HttpExchange ex) throws IOException {
		String page = "http://" + ex.getRequestHeaders().getFirst("Host") + StubServer.CONTEXT + "/down/down.jsp";
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		try {
			BitMatrix m = new MultiFormatWriter().encode(page, BarcodeFormat.QR_CODE, 300, 300);
			BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
			for (int y = 0; y < m.getHeight(); y++)
				for (int x = 0; x < m.getWidth(); x++)
					img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
			ImageIO.write(img, "png", png);
		} catch (Exception e) {
			throw new IOException(e);
		}
		ex.getResponseHeaders().set("Content-Type", "image/png");
		ex.sendResponseHeaders(200, png.size());
		OutputStream os = ex.getResponseBody();
		png.writeTo(os);
		os.close();
	}
}
