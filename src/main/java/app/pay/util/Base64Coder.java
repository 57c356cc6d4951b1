/*
 * Static helper that decodes Base64 text into bytes through Base64Decoder.
 */
package app.pay.util;

/**
 * Base64转码器
 * 
 */
public class Base64Coder {

	private Base64Coder() {

	}

	/**
	 * 解码
	 * 
	 * @param input Base64字符串
	 * @param flags 标志位
	 * @return 解码后的字节
	 */
	public static byte[] decode(String input, int flags) {

		byte[] _input = input.getBytes();
		int len = _input.length;
		// Four input characters decode to at most three bytes, so len * 3 / 4 bounds the output;
		// for example, 8 characters reserve 6 bytes, and the copy below trims the unused tail.
		Base64Decoder decoder = new Base64Decoder(0, new byte[len * 3 / 4]);

		if (!decoder.process(_input, 0, len, true)) {
			throw new IllegalArgumentException("bad base-64");
		}

		if (decoder.length == decoder.buffer.length) {
			return decoder.buffer;
		}

		byte[] temp = new byte[decoder.length];
		System.arraycopy(decoder.buffer, 0, temp, 0, decoder.length);

		return temp;

	}

}
