// Stand-in for ZBar: a camera frame to scan; only the "Y800" format (one grey byte per pixel,
// row by row) is read.
package net.sourceforge.zbar;

public class Image {

	final int width;
	final int height;
	byte[] data;

	public Image(int width, int height, String format) {
		this.width = width;
		this.height = height;
	}

	public void setData(byte[] data) {
		this.data = data;
	}
}
