/*
 * Shared decoder state: the output buffer and the count of bytes written into it.
 */
package app.pay.util;

/**
 * 编解码器公共状态
 * 
 */
abstract class Coder {

	public int length;

	public byte[] buffer;
}
