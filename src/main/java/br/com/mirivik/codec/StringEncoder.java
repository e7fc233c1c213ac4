package br.com.mirivik.codec;

import java.io.OutputStream;

/**
 * Encodes objects as text, returned as a String or written to a stream.
 *
 * @param <T> type of the objects encoded
 */
public interface StringEncoder<T> {

	/**
	 * Encodes the object as text.
	 *
	 * @param obj object to be encoded
	 * @return the encoded text
	 */
	String toString(T obj);

	/**
	 * Encodes the object as text and writes it to the stream.
	 *
	 * @param obj object to be encoded
	 * @param out stream that receives the encoded text
	 */
	void toOutputStream(T obj, OutputStream out);
}
