package com.lanletix.parentalSolutions.service.cmn;

/**
 * The sendMedia call: a media file's bytes as Base64 text, its name and its type.
 */
public class SaveImage {

	private ResponseStatus repStatus = new ResponseStatus();
	private String fileData;
	private String fileName;
	private int fileType;

	public ResponseStatus getRepStatus() {
		return repStatus;
	}

	public String getFileData() {
		return fileData;
	}

	public void setFileData(String fileData) {
		this.fileData = fileData;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public int getFileType() {
		return fileType;
	}

	public void setFileType(int fileType) {
		this.fileType = fileType;
	}
}
