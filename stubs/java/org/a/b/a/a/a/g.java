package org.a.b.a.a.a;

import java.nio.charset.StandardCharsets;

import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.content.StringBody;

/**
 * Stand-in for the obfuscated multipart text part: httpmime's StringBody, in UTF-8.
 */
public class g extends StringBody {

	public g(String text) {
		super(text, ContentType.create("text/plain", StandardCharsets.UTF_8));
	}
}
