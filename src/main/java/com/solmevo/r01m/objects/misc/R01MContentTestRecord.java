/*
 * Holds one content test result: storage area, error number, message type, object class, object
 * oid and message text, stamped with the time the record was built. Fields are filled through the
 * six-argument constructor or the setters. Three formatters then render them: a multi-line CRLF
 * text block, a single pipe-separated trace line, or an HTML fragment with bold labels.
 */
package com.solmevo.r01m.objects.misc;

import com.solmevo.r01f.util.DateUtils;

import java.io.Serializable;
import java.util.Calendar;

public class R01MContentTestRecord
        implements Serializable {

    private static final long serialVersionUID = 8020427263317592257L;

    /**
     * Named failure codes, one int per category: 99 for a fatal error, and 0 to 9 for the
     * categories noted beside each.
     */
    public static int           MSG_ERR_FATAL        = 99;
    public static int           MSG_ERR_OBJ          = 0;  // Error en el objeto
    public static int           MSG_ERR_LABEL        = 1;  // Falta una label
    public static int           MSG_ERR_SINTAX       = 2;  // Error cumpilación JSP, validación XML
    public static int           MSG_ERR_PUBLISHDIR   = 3;  // GROUPPUBREFERENCE
    public static int           MSG_ERR_URLPUBLISH   = 4;  // URL de acceso (recurso no encontrado)
    public static int           MSG_ERR_DOC_FOLDER   = 5;  // Ubicación de documentos no conocida
    public static int           MSG_ERR_DCR          = 6;  // DCR
    public static int           MSG_ERR_INITIAL      = 7;  // Problemas en InitS
    public static int           MSG_ERR_PUB          = 8;  // Fallo en la publicación
    public static int           MSG_ERR_NOTPUB       = 9;  // Fallo en la no publicación
    
    /**
     * Captured once when the record is built, using the pattern yyyyMMdd-HHmmss. No setter changes
     * it, so every formatter prints the creation time, not the time of output.
     */
    private String date = DateUtils.getDateFormated(Calendar.getInstance().getTime(), "yyyyMMdd-HHmmss");
    private int errorNumber=0;
    private int msgType=0;
    private String objectClass="";
    private String oidObject="";
    private String msgError="";
    private String storage="";

    public R01MContentTestRecord() {

        super();
    }

    /**
     * The error type argument is stored in msgType. The storage argument comes first here, though
     * the formatters print it after the type.
     */
    public R01MContentTestRecord(String newStorage, int newErrorNumber,
            int newErrorType, String newObjectClass, String newOidObject,
            String newMsgError) {

        errorNumber=newErrorNumber;
        msgType=newErrorType;
        objectClass=newObjectClass;
        oidObject=newOidObject;
        msgError=newMsgError;
        storage=newStorage;
    }

    public int getErrorNumber() {
    
        return this.errorNumber;
    }

    public void setErrorNumber(int newErrorNumber) {
    
        this.errorNumber=newErrorNumber;
    }

    public int getMsgType() {
    
        return this.msgType;
    }

    public void setMsgType(int newMsgType) {
    
        this.msgType=newMsgType;
    }

    public String getMsgError() {
    
        return this.msgError;
    }

    public void setMsgError(String newMsgError) {
    
        this.msgError=newMsgError;
    }

    public String getObjectClass() {
    
        return this.objectClass;
    }

    public void setObjectClass(String newObjectClass) {
    
        this.objectClass=newObjectClass;
    }

    public String getOidObject() {
    
        return this.oidObject;
    }

    public void setOidObject(String newOidObject) {
    
        this.oidObject=newOidObject;
    }

    public String getStorage() {
    
        return this.storage;
    }

    public void setStorage(String newStorage) {
    
        this.storage=newStorage;
    }
    
    /**
     * Multi-line text with CRLF line endings: a header with the date, message type and error
     * number, then four tab-indented labelled lines. A null field prints as "null".
     */
    public String composeDebugInfo(){
    	StringBuffer sb=new StringBuffer("");
    	
    	sb.append("[" + this.date + "]" + "[MsgType-" + this.getMsgType() + "] RESULTADO DE TEST " + this.getErrorNumber() + "\r\n");
    	sb.append("\tWorkarea:" + this.getStorage() + "\r\n");
    	sb.append("\tClass:" + this.getObjectClass() + "\r\n");
    	sb.append("\tOid:" + this.getOidObject() + "\r\n");
    	sb.append("\tMsg:" + this.getMsgError() + "\r\n");
    	
    	return sb.toString();
    }
    
    public String composeTraceInfo(){
    	StringBuffer sb=new StringBuffer();
    	
    	// Fields are joined by pipes in the order date, message type, storage, class, oid,
    	// message, and errorNumber is left out. msgError is trimmed, so it must not be null here,
    	// although it starts as an empty string.
    	sb.append("" + this.date + "|" + this.getMsgType() + "|" + this.getStorage() + "|" + this.getObjectClass() + "|" + this.getOidObject() + "|" + this.getMsgError().trim());
    	
    	// Line breaks become spaces so each record stays on one trace line. A message of a, CR,
    	// LF, b ends as a, two spaces, b.
    	String result = sb.toString().replace('\n',' ');
    	result = result.replace('\r',' ');
    	
    	return result;
    }
    
    public String composeHtmlInfo(){
    	StringBuffer sb=new StringBuffer("");
    	
    	// Same content as composeDebugInfo, with <br> in place of line breaks and bold labels.
    	// Field values are inserted exactly as given.
    	sb.append("<b>[" + this.date + "]" + "<red>[MsgType-" + this.getMsgType() + "]</red> RESULTADO DE TEST " + this.getErrorNumber() + "</b><br>");
    	sb.append("<b>Workarea:</b>" + this.getStorage() + "<br>");
    	sb.append("<b>Class:</b>" + this.getObjectClass() + "<br>");
    	sb.append("<b>Oid:</b>" + this.getOidObject() + "<br>");
    	sb.append("<b>Msg:</b>" + this.getMsgError() + "<br>");
    	
    	return sb.toString();
    }
}
