package br.com.mirivik.ssl;

import java.util.Map;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.X500NameBuilder;
import org.bouncycastle.asn1.x500.style.BCStyle;

class X500NameCodec {

	static X500Name encode(Map<String, String> data) {
		// RDNs are added in a fixed order, C, ST, L, O, OU, CN and then the email address,
		// whatever the map's order. Keys other than these seven are ignored, and a missing key adds no RDN.
		return new X500NameBuilder() {
			@Override
			public X500NameBuilder addRDN(ASN1ObjectIdentifier oid, String value) {
				return value == null ? this : super.addRDN(oid, value);
			}
		}.addRDN(BCStyle.C, data.get("C")).addRDN(BCStyle.ST, data.get("ST"))
				.addRDN(BCStyle.L, data.get("L")).addRDN(BCStyle.O, data.get("O")).addRDN(BCStyle.OU, data.get("OU"))
				.addRDN(BCStyle.CN, data.get("CN")).addRDN(BCStyle.E, data.get("emailAddress")).build();
	}
}
