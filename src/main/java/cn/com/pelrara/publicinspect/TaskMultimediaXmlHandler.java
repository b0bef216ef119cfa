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
    
    
    private TaskMultimediaXmlHandler(TaskDAO taskdao)
    {
        text = null;
        mediaList = new ArrayList<TaskMultimediaBO>();
        dao = taskdao;
    }

    public TaskMultimediaXmlHandler(TaskDAO taskdao, byte flag)
    {
        this(taskdao);
    }
    

    public final void startElement(String s, String s1, String s2, Attributes attributes)
    {
        // Row elements are matched case-sensitively by qualified name (the parser is not
        // namespace-aware, so the local name is empty), while the field names below ignore case.
        // Each element starts with no text, so an empty one leaves its field unset.
        text = null;
        if("row".equals(s2))
        {
            current = new TaskMultimediaBO();
            mediaList.add(current);
        }
    }

    public final void endElement(String s, String s1, String s2)
    {
        // Empty fields and the literal text "null" leave the field unset.
        if(text != null && !text.equals("null"))
        {
            if("recID".equalsIgnoreCase(s2))
            {
                // A non-numeric value in an integer field throws NumberFormatException and aborts
                // the whole parse.
                current.setRecID(Integer.parseInt(text));
                return;
            }
            
            if("mediaID".equalsIgnoreCase(s2))
            {
                current.setMediaID(Integer.parseInt(text));
                return;
            }
            
            if("msgID".equalsIgnoreCase(s2))
            {
                current.setMsgID(Integer.parseInt(text));
                return;
            }
            
            if("mediaName".equalsIgnoreCase(s2))
            {
                current.setMediaName(text);
                return;
            }
            
            if("mediaType".equalsIgnoreCase(s2))
            {
                current.setMediaType(text);
                return;
            }
            
            if("msgType".equalsIgnoreCase(s2))
            {
                current.setMsgType(Integer.parseInt(text));
                return;
            }
            
            if("mediaPath".equalsIgnoreCase(s2))
            {
                current.setMediaPath(text);
                return;
            }
            
            if("mediaUsage".equalsIgnoreCase(s2))
            {
                current.setMediaUsage(text);
                return;
            }
        }
    }


    public final void characters(char ac[], int i, int j)
    {
        // The parser may deliver one value in several chunks; they are joined for endElement.
        text = (text == null ? "" : text) + new String(ac, i, j);
    }
}
