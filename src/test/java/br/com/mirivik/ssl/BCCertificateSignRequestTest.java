package br.com.mirivik.ssl;

import static org.junit.Assert.assertEquals;

import br.com.mirivik.rsa.RSAKeys;

import java.io.StringReader;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bouncycastle.openssl.PEMParser;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;
import org.junit.Test;

public class BCCertificateSignRequestTest {

	@Test
	public void requestHoldsKeyAndOrderedSubject() throws Exception {
		RSAKeys keys = RSAKeys.generateNewKeys();
		Map<String, String> subject = new LinkedHashMap<>();
		subject.put("emailAddress", "admin@example.org");
		subject.put("CN", "example.org");
		subject.put("OU", "Unit");
		subject.put("O", "Org");
		subject.put("L", "City");
		subject.put("ST", "State");
		subject.put("C", "BR");
		subject.put("extra", "ignored");
		String pem = new BCCertificateSignRequest(keys.getPublicKey(), subject).getEncodedRequest();
		PKCS10CertificationRequest request = (PKCS10CertificationRequest) new PEMParser(new StringReader(pem))
				.readObject();
		assertEquals(keys.getPublicKey(), request.getSubjectPublicKeyInfo());
		assertEquals("C=BR,ST=State,L=City,O=Org,OU=Unit,CN=example.org,E=admin@example.org",
				request.getSubject().toString());
	}

	@Test
	public void missingSubjectKeysAreLeftOut() throws Exception {
		Map<String, String> subject = new LinkedHashMap<>();
		subject.put("CN", "example.org");
		subject.put("C", "BR");
		String pem = new BCCertificateSignRequest(RSAKeys.generateNewKeys().getPublicKey(), subject)
				.getEncodedRequest();
		assertEquals("C=BR,CN=example.org",
				((PKCS10CertificationRequest) new PEMParser(new StringReader(pem)).readObject()).getSubject().toString());
	}
}
