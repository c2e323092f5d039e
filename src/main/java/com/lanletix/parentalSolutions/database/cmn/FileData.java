package com.lanletix.parentalSolutions.database.cmn;

/**
 * A row of the file_data table: a media file found on the device and whether it was sent.
 */
public class FileData {

	private Long id;
	private Long fileDataId;
	private Long status;
	private String filePath;
	private String fileName;
	private Long dateAdded;
	private int type;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getFileDataId() {
		return fileDataId;
	}

	public void setFileDataId(Long fileDataId) {
		this.fileDataId = fileDataId;
	}

	public Long getStatus() {
		return status;
	}

	public void setStatus(Long status) {
		this.status = status;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public Long getDateAdded() {
		return dateAdded;
	}

	public void setDateAdded(Long dateAdded) {
		this.dateAdded = dateAdded;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
