/*
 * Holds the parsed project-detail reply; its data field carries the Project.
 */
package com.hr.bean.response;

import com.hr.entity.personaltailor.Project;

/**
 * personaltailor/searchProjectDetails 的应答
 */
public class ProjectDetailResult {

	public Project data;
}
