/*
 * Holds a storage root path and a readable label derived from it. The constructor first takes the
 * path's last name element, which the label embeds. It then classifies the lowercased path as
 * internal, SD, USB or other storage.
 */
package app.filebrowser;

import java.io.File;
import java.io.Serializable;
import java.util.Locale;

import util.log.StorageUtil;

/**
 * 存储存放对象,用来存取存储路径及其描述标签信息
 */
public class StorageInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	private String fileName;
	private String storageLabel;//路径标签,根据路径类型及文件名生成
	private String path;
	public StorageInfo(String path)
	{
		this.path=path;
		//设置文件名
		initFileName(path);
		//根据路径标志信息
		resolveLabel(path);
	}
	
	/**
	 * 根据路径标签信息,进行合理的存储描述
	 */
	private void resolveLabel(String path) {
		String lowPath=path.toLowerCase(Locale.CHINA);
		// Tests run in order, so a path containing both "sd" and "usb" gets the external label.
		// For example, "/storage/sdcard1" yields 外部存储[sdcard1].
		if(lowPath.equals(StorageUtil.getInternalPath().toLowerCase(Locale.CHINA)))
		{
			storageLabel="内部存储";
		}
		else if(lowPath.contains("sd")||lowPath.contains("sdcard"))
		{
			storageLabel="外部存储["+fileName+"]";
		}
		else if(lowPath.contains("usb"))
		{
			storageLabel="USB存储["+fileName+"]";
		}
		else
			storageLabel="其他存储["+fileName+"]";
	}
	/**
	 * 设置文件名
	 */
	private void initFileName(String path) {
		fileName=new File(path).getName();
	}
	public String getPath()
	{
		return path;
	}
	public String getLabel()
	{
		return storageLabel;
	}
}
