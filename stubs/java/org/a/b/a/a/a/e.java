package org.a.b.a.a.a;

import java.io.File;

import org.apache.http.entity.mime.content.FileBody;

/**
 * Stand-in for the obfuscated multipart file part: httpmime's FileBody.
 */
public class e extends FileBody {

	public e(File file) {
		super(file);
	}
}
