package org.a.b.a.a;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ContentBody;

/**
 * Stand-in for the obfuscated multipart entity: hands on to httpmime's MultipartEntity.
 */
@SuppressWarnings("deprecation")
public class g extends MultipartEntity {

	public void a(String name, ContentBody part) {
		addPart(name, part);
	}
}
