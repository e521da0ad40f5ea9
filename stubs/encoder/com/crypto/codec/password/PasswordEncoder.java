// Stand-in for the outside library's com.crypto.codec.password.PasswordEncoder (no registry serves it).
// Reversible: the UTF-8 bytes XOR-ed cyclically with the key "belsario", then standard Base64.
// The stand-in portal server (stubs/server, PortalStubServer.decodePassword) decodes it to check the password.
package com.crypto.codec.password;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class PasswordEncoder {
	private static final byte[] KEY = "belsario".getBytes(StandardCharsets.UTF_8);

	public PasswordEncoder() {
	}

	public String encode(String pwd) {
		byte[] b = (pwd == null ? "" : pwd).getBytes(StandardCharsets.UTF_8);
		for (int i = 0; i < b.length; i++) {
			b[i] ^= KEY[i % KEY.length];
		}
		return Base64.getEncoder().encodeToString(b);
	}
}
