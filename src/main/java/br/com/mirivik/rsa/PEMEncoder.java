/*
 * Turns an object that Bouncy Castle's PEM generator accepts into PEM text, either returned as a
 * String or written to an OutputStream. Both public methods pass a Writer to write, which wraps it
 * in a PemWriter and closes that wrapper whether writing succeeded or failed; any error becomes a
 * RuntimeException.
 */
package br.com.mirivik.rsa;

import br.com.mirivik.codec.StringEncoder;

import java.io.Closeable;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.io.Writer;

import org.bouncycastle.openssl.MiscPEMGenerator;
import org.bouncycastle.util.io.pem.PemWriter;

/**
 * {@link StringEncoder} that writes objects in PEM format. The encoder keeps no
 * state between calls.
 *
 */
public class PEMEncoder implements StringEncoder<Object> {

	@Override
	public final String toString(Object obj) {
		StringWriter writer = new StringWriter();
		// Closing the PemWriter inside write flushes its buffer into the StringWriter, so the
		// returned text is complete.
		write(obj, writer);
		return writer.toString();
	}

	@Override
	public final void toOutputStream(Object obj, OutputStream out) {
		// Closing in write also closes this writer and therefore the caller's stream.
		write(obj, new OutputStreamWriter(out));
	}

	private final void write(Object obj, Writer writer) {
		PemWriter pemWriter = null;
		try {
			pemWriter = new PemWriter(writer);
			pemWriter.writeObject(new MiscPEMGenerator(obj));
		} catch (Exception e) {
			throw new RuntimeException("error.pemwriter", e);
		} finally {
			close(pemWriter);
		}
	}

	private final void close(Closeable o) {
		try {
			o.close();
		} catch (Exception e) {
			// quietly
		}
	}

}
