/*
 * Sends a multipart/form-data POST by writing HTTP/1.1 straight to a socket. It first computes the
 * exact body length from the text parts, the optional file part header, the file size and the
 * closing delimiter. Then it writes the request headers, the text parts and the file part in that
 * order. It reads the whole reply and returns the text between the first "{" and the last "}", but
 * only when that text starts with "http"; in every other case it returns an empty string.
 */
package com.solvotro.io;

import com.solvotro.service.ServiceUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;

public final class HttpUploader
{
    /**
     * The closing delimiter is written as a literal in two places rather than built from PREFIX
     * and BOUNDARY, so changing BOUNDARY means changing both literals too.
     */
    private final static String BOUNDARY = "---------------------------7da2137580612";
    
    private final static String PREFIX = "--";
    
    private final static String LINEND = "\r\n";
    
    public static String postMultipart(String urlStr, Map params, FormFile file)
            throws IOException
    {
        String result = "";
        
        // Despite its name, this accumulates the length of the whole body and is sent as
        // Content-Length.
        int fileSize = 0;
        
        if (file != null)
        {
            StringBuilder fileExplain = new StringBuilder();
            
            fileExplain.append(PREFIX);
            fileExplain.append(BOUNDARY);
            fileExplain.append(LINEND);
            fileExplain
                    .append("Content-Disposition: form-data;name=\""
                            + file.getFormName() + "\";filename=\""
                            + file.getFileName() + "\"" + LINEND);
            fileExplain.append("Content-Type: " + file.getContentType()
                    + LINEND + LINEND);
            
            // This extra line end accounts for the CRLF written after the file data at the end of
            // the part. fileExplain is only measured and never sent.
            fileExplain.append(LINEND);
            
            // Header lengths are counted in the same platform-encoded bytes that the body writes.
            fileSize = fileExplain.toString().getBytes().length;
            // With an open stream the size comes from the File's length, and otherwise from the
            // byte array.
            if (file.getStream() != null)
            {
                fileSize += file.getFile().length();
            }
            else
            {
                fileSize += file.getBytes().length;
            }
        }
        
        StringBuilder textEntity = new StringBuilder();
        // params must be non-null, with String keys and values. The pair uid=7, for example, adds
        // a delimiter line, a Content-Disposition line for "uid", a blank line, then 7 and a CRLF.
        for (Iterator it = params.entrySet().iterator(); it.hasNext();)
        {
            Map.Entry<String,String> entry = (Map.Entry<String,String>) it.next();
            textEntity.append(PREFIX);
            textEntity.append(BOUNDARY);
            textEntity.append(LINEND);
            textEntity.append("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n\r\n");
            textEntity.append(entry.getValue());
            textEntity.append(LINEND);
        }
        
        // Lengths are taken from getBytes with the default charset, the same way the text is
        // written below, so the counted and written bytes agree.
        fileSize += textEntity.toString().getBytes().length;
        fileSize += ("-----------------------------7da2137580612--\r\n").getBytes().length;
        
        URL url = new URL(urlStr);
        
        // getPort returns -1 when the URL names no port, and 80 is used in that case.
        int port = url.getPort() == -1 ? 80 : url.getPort();
        
        Socket socket = new Socket(InetAddress.getByName(url.getHost()), port);
        
        OutputStream outStream = socket.getOutputStream();
        
        outStream.write(("POST " + url.getPath() + " HTTP/1.1\r\n").getBytes());
        outStream.write(("Accept: image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*\r\n").getBytes());
        outStream.write(("Accept-Language: zh-CN\r\n").getBytes());
        outStream.write(("Content-Type: multipart/form-data; boundary=" + BOUNDARY + "\r\n").getBytes());
        // This must equal exactly the bytes written after the blank header line, so any change to
        // how a part is written needs the same change in the counting above.
        outStream.write(("Content-Length: " + fileSize + "\r\n").getBytes());
        // Connection: close makes the server end the connection, and that is what ends the read
        // loop below.
        outStream.write(("Connection: close\r\n").getBytes());
        
        outStream.write(("Host: " + url.getHost() + ":" + port + "\r\n").getBytes());
        outStream.write(("\r\n").getBytes());
        outStream.write(textEntity.toString().getBytes());
        
        if (file != null)
        {
            StringBuilder fileEntity = new StringBuilder();
            
            fileEntity.append(PREFIX);
            fileEntity.append(BOUNDARY);
            fileEntity.append(LINEND);
            fileEntity
                    .append("Content-Disposition: form-data;name=\""
                            + file.getFormName() + "\";filename=\""
                            + file.getFileName() + "\"" + LINEND);
            fileEntity.append("Content-Type: " + file.getContentType()
                    + LINEND + LINEND);
            
            outStream.write(fileEntity.toString().getBytes());
            
            // The file is copied in 1024-byte chunks until read returns -1, and the stream is
            // closed afterwards.
            if (file.getStream() != null)
            {
                byte[] buffer = new byte[1024];
                for (int len; (len = file.getStream().read(buffer, 0, 1024)) != -1;)
                {
                    // 将目标文件数据写入连接输出流
                    outStream.write(buffer, 0, len);
                }
                file.getStream().close();
            }
            else
            {
                // 将目标数据以字节流形式写入连接输出流
                outStream.write(file.getBytes(), 0, file.getBytes().length);
            }
            
            outStream.write(LINEND.getBytes());
        }
        
        outStream.write(("-----------------------------7da2137580612--\r\n").getBytes());
        
        ServiceUtils.logDebug("11111");
        
        BufferedReader breader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
        
        String tempString = "";
        
        String s = "";
        
        // readLine drops line breaks, so s holds the status line, headers and body joined with no
        // separators.
        while ((tempString = breader.readLine()) != null)
        {
            s += tempString;
        }
        
        ServiceUtils.logDebug("s=" + s);
        
        int firstIndex = s.indexOf("{");
        
        int lastIndex = s.lastIndexOf("}");
        
        outStream.flush();
        outStream.close();
        breader.close();
        socket.close();
        
        // Example: a reply ending in {httpABC} gives "httpABC". A reply with no braces, or whose
        // braced text starts otherwise, gives "".
        if (firstIndex != -1 && lastIndex != -1)
        {
            result = s.substring(firstIndex + 1, lastIndex);
            
            if (!result.startsWith("http")) result = "";
        }
        
        return result;
    }
}
