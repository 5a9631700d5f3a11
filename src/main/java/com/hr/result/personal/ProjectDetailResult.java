/*
 * Gson maps the reply's data key onto the project field through the SerializedName annotation.
 */
package com.hr.result.personal;

import com.google.gson.annotations.SerializedName;
import com.hr.entity.personaltailor.Project;

/**
 * personaltailor/searchProjectDetails 的应答
 */
public class ProjectDetailResult {

	@SerializedName("data")
	public Project project;
}
