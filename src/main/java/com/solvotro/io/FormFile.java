/*
 * Describes one file part for a multipart upload: the form field name, the file name, the content
 * type and an input stream that the constructor opens on the file. HttpUploader reads these values
 * to write the part, then copies and closes the stream.
 */
package com.solvotro.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * 文件信息描述
 */
public final class FormFile
{
    /* 上传文件的数据 */
    private byte[] bytes;
    
    /* 上传的文件 */
    private File file;
    
    /**
     * Opened in the constructor and left null if the file cannot be opened. HttpUploader closes it
     * after copying.
     */
    private InputStream stream;
    
    /* 文件上传表单字段名称 */
    private String formName;
    
    /* 上传文件的文件名 */
    private String fileName;
    
    /* 内容类型 */
    private String contentType = "application/octet-stream";
    
    /**
     * A null contentType keeps the default application/octet-stream. A missing file is only
     * printed and does not fail construction.
     */
    public FormFile(String fileName, File file, String formName, String contentType)
    {
        this.fileName = fileName;
        this.formName = formName;
        this.file = file;
        
        try
        {
            this.stream = new FileInputStream(file);
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        
        if (contentType != null) this.contentType = contentType;
    }
    
    public File getFile()
    {
        return file;
    }
    
    public InputStream getStream()
    {
        return stream;
    }
    
    public byte[] getBytes()
    {
        return bytes;
    }
    
    public String getFileName()
    {
        return fileName;
    }
    
    public String getFormName()
    {
        return formName;
    }
    
    public String getContentType()
    {
        return contentType;
    }
}
