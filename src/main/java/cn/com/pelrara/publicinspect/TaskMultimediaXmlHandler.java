package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.dealhelper.TaskDAO;
import cn.com.pelrara.publicinspect.dealhelper.media.TaskMultimediaBO;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that turns each "row" element into one TaskMultimediaBO in mediaList, in document
 * order.
 */
public final class TaskMultimediaXmlHandler extends DefaultHandler {

    public ArrayList<TaskMultimediaBO> mediaList;
    private TaskMultimediaBO current;
    private String text;
    final TaskDAO dao;
    
    
    public TaskMultimediaXmlHandler(TaskDAO dao)
    {
        text = null;
        mediaList = new ArrayList<TaskMultimediaBO>();
        this.dao = dao;
    }
    

    public final void startElement(String uri, String localName, String qName, Attributes attributes)
    {
        // Row elements are matched case-sensitively by qualified name (the parser is not
        // namespace-aware, so the local name is empty), while the field names below ignore case.
        // Each element starts with no text, so an empty one leaves its field unset.
        text = null;
        if("row".equals(qName))
        {
            current = new TaskMultimediaBO();
            mediaList.add(current);
        }
    }

    public final void endElement(String uri, String localName, String qName)
    {
        // Empty fields and the literal text "null" leave the field unset.
        if(text != null && !text.equals("null"))
        {
            if("recID".equalsIgnoreCase(qName))
            {
                // A non-numeric value in an integer field throws NumberFormatException and aborts
                // the whole parse.
                current.setRecID(Integer.parseInt(text));
                return;
            }
            
            if("mediaID".equalsIgnoreCase(qName))
            {
                current.setMediaID(Integer.parseInt(text));
                return;
            }
            
            if("msgID".equalsIgnoreCase(qName))
            {
                current.setMsgID(Integer.parseInt(text));
                return;
            }
            
            if("mediaName".equalsIgnoreCase(qName))
            {
                current.setMediaName(text);
                return;
            }
            
            if("mediaType".equalsIgnoreCase(qName))
            {
                current.setMediaType(text);
                return;
            }
            
            if("msgType".equalsIgnoreCase(qName))
            {
                current.setMsgType(Integer.parseInt(text));
                return;
            }
            
            if("mediaPath".equalsIgnoreCase(qName))
            {
                current.setMediaPath(text);
                return;
            }
            
            if("mediaUsage".equalsIgnoreCase(qName))
            {
                current.setMediaUsage(text);
                return;
            }
        }
    }


    public final void characters(char ch[], int start, int length)
    {
        // The parser may deliver one value in several chunks; they are joined for endElement.
        text = (text == null ? "" : text) + new String(ch, start, length);
    }
}
