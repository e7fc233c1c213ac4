/*
 * Checks RSACipherEngine against one key pair made once for the class: a pair engine that can
 * decrypt, and a public-only engine built from a null private key.
 */
package br.com.mirivik.rsa;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.Arrays;
import java.util.Random;

import org.junit.BeforeClass;
import org.junit.Test;

public class RSACipherEngineTest {

	private static RSACipherEngine pairEngine;
	private static RSACipherEngine publicEngine;

	@BeforeClass
	public static void generate() {
		RSAKeys keys = RSAKeys.generateNewKeys();
		pairEngine = new RSACipherEngine(keys);
		publicEngine = new RSACipherEngine(new RSAKeys(null, keys.getPublicKey()));
	}

	@Test
	public void dataLongerThanOneBlockComesBack() {
		byte[] data = new byte[500];
		// The fixed seed of 1 makes the input the same on every run.
		new Random(1).nextBytes(data);
		byte[] encrypted = publicEngine.encrypt(data);
		// 500 bytes of input are expected to come out as 768 bytes, so input longer than one block
		// grows in whole steps.
		assertEquals(768, encrypted.length);
		assertArrayEquals(data, pairEngine.decrypt(encrypted));
	}

	@Test
	public void emptyInputGivesEmptyResult() {
		assertEquals(0, publicEngine.encrypt(new byte[0]).length);
	}

	@Test
	public void decryptErrors() {
		// A public-only engine refuses to decrypt at all and reports the message key
		// error.cipherengine.publickey.
		assertEquals("error.cipherengine.publickey",
				assertThrows(RuntimeException.class, () -> publicEngine.decrypt(new byte[256])).getMessage());
		byte[] tooLarge = new byte[256];
		// Every byte is set, so this 256-byte input is one the pair engine cannot decrypt, and it
		// reports the generic error.cipher key.
		Arrays.fill(tooLarge, (byte) 0xFF);
		assertEquals("error.cipher",
				assertThrows(RuntimeException.class, () -> pairEngine.decrypt(tooLarge)).getMessage());
	}
}
