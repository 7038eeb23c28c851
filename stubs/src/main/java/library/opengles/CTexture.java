package library.opengles;

/**
 * STAND-IN for a runtime GL texture made from downloaded image bytes. Nothing is uploaded; it keeps
 * the image size, read from the PNG header (an ad logo, or the image strip of a broadcast, which
 * here is a PNG as well). The texture width is the power of two that holds the image.
 */
public class CTexture {
	private int width, height, texWidth;

	public CTexture() {
	}

	public boolean initWithBBMData(byte[] data) {
		return initWithPngData(data, 0, data.length);
	}

	/** Reads the size from the PNG's IHDR chunk; false when the bytes are not a PNG. */
	public boolean initWithPngData(byte[] data, int offset, int length) {
		if (length < 24 || (data[offset] & 0xff) != 0x89 || data[offset + 1] != 'P' || data[offset + 2] != 'N'
				|| data[offset + 3] != 'G')
			return false;
		width = readInt(data, offset + 16);
		height = readInt(data, offset + 20);
		texWidth = 1;
		while (texWidth < width)
			texWidth <<= 1;
		return true;
	}

	private static int readInt(byte[] b, int i) {
		return ((b[i] & 0xff) << 24) | ((b[i + 1] & 0xff) << 16) | ((b[i + 2] & 0xff) << 8) | (b[i + 3] & 0xff);
	}

	public int getWidth() {
		return width;
	}

	public int getTexWidth() {
		return texWidth;
	}

	public void removeTexture() {
		width = height = texWidth = 0;
	}
}
