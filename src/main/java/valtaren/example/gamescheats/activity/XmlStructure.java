/*
 * Downloads an XML document over HTTP and turns its adtype and layout elements into XmlInfo
 * records held in two lists. read fetches and parses the document. _buildStructures walks the
 * elements in document order, and the _build helpers convert each element's attributes, parsing
 * the numeric ones as ints. layoutTypes and adTypes hand out copies, so edits to returned records
 * don't reach the stored lists. The lists are only appended to, so a second read adds to the first
 * one's records.
 */
package valtaren.example.gamescheats.activity;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XmlStructure {

	public enum XmlType { Layout, AdType }
	
	/**
	 * One record type serves both element kinds: an adtype record leaves forceExit at 0 and the
	 * strings null, and a layout record leaves admob and appnext at 0.
	 */
	public class XmlInfo {

        public int forceExit;
        public int admob;
        public int appnext;
        
        public String messageEn;
        public String messageEs;
        public String buttonYesEn;
        public String buttonNoEn;
        public String buttonYesEs;
        public String buttonNoEs;
        
		@Override
		public XmlInfo clone(){
			// A field-by-field copy; sharing the String references is enough because strings are
			// immutable.
			XmlInfo p = new XmlInfo();
	        p.forceExit = forceExit;
	        p.admob = admob;
	        p.appnext = appnext;
	        p.messageEn = messageEn;
	        p.messageEs = messageEs;
	        p.buttonYesEn = buttonYesEn;
	        p.buttonNoEn = buttonNoEn;
	        p.buttonYesEs = buttonYesEs;
	        p.buttonNoEs = buttonNoEs;
	        
			return p;
		}
	}

	XmlInfo				_xmlType;
    
	List<XmlInfo>        _adtypes = new ArrayList<XmlInfo>();
	List<XmlInfo>        _layouttypes = new ArrayList<XmlInfo>();
	
	public boolean read(Context context, String url) {
		boolean result = false;
		DefaultHttpClient client = new DefaultHttpClient();
		
		try {
			HttpGet uri = new HttpGet(url);
			HttpResponse resp = client.execute(uri);
					
			StatusLine status = resp.getStatusLine();
	        // Any status other than 200 returns false without parsing the body.
	        if(status .getStatusCode()==HttpStatus.SC_OK){
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				try {
					// Rejects any document containing a DOCTYPE, so no entities can be declared;
					// the feature name belongs to Apache-based parsers, hence the catch.
					factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
				} catch (ParserConfigurationException e) {
					// Not every parser supports this feature.
				}
				factory.setExpandEntityReferences(false);
				DocumentBuilder builder = factory.newDocumentBuilder();
				Document doc = builder.parse(resp.getEntity().getContent());
				
				// If an element fails to convert, the exception ends the read with false, but
				// records added before it stay in the lists.
				_buildStructures(context, doc);		
		        
		        result = true;
			}

		} catch(Exception ex) {
			ex.printStackTrace();
		} finally {
			// Closes the connection and its response stream, whatever the outcome.
			client.getConnectionManager().shutdown();
		}
		
		return (result);	
	}
	
	void _buildStructures(Context context, Document doc) {
		
    	// Adtypes
		NodeList result = doc.getElementsByTagName("adtype");
		for (int i=0; i<result.getLength(); ++i) {
			_adtypes.add(_buildXmlInfoAdType(context, result.item(i)));
		}
		
		// Layouts
		result = doc.getElementsByTagName("layout");
		for (int i=0; i<result.getLength(); ++i) {
			_layouttypes.add(_buildXmlInfoLayout(context, result.item(i)));
		}				

	}
	
	XmlInfo _buildXmlInfoAdType(Context context, Node node) {
		
		NamedNodeMap map = node.getAttributes();

		// A missing attribute makes getNamedItem return null and getNodeValue throw, and a
		// non-numeric value makes parseInt throw; either way read returns false.
		String admob = map.getNamedItem("admob").getNodeValue();
		String appnext = map.getNamedItem("appnext").getNodeValue();

		XmlInfo info = new XmlInfo();
		
		info.admob = Integer.parseInt(admob);
		info.appnext = Integer.parseInt(appnext);
        
		return (info);
	}
	
	XmlInfo _buildXmlInfoLayout(Context context, Node node) {

		NamedNodeMap map = node.getAttributes();
		
		// All seven attributes are required, by the same rule as for adtype elements.
		String msgEs = map.getNamedItem("messageEs").getNodeValue();
		String msgEn = map.getNamedItem("messageEn").getNodeValue();
		String btnYEn = map.getNamedItem("buttonYesEn").getNodeValue();
		String btnNEn = map.getNamedItem("buttonNoEn").getNodeValue();
		String btnYEs = map.getNamedItem("buttonYesEs").getNodeValue();
		String btnNEs = map.getNamedItem("buttonNoEs").getNodeValue();
		String forceExit = map.getNamedItem("forceExit").getNodeValue();		

		XmlInfo info = new XmlInfo();
		
		info.forceExit = Integer.parseInt(forceExit);
		info.messageEn = msgEn;
		info.messageEs = msgEs;
		info.buttonYesEn = btnYEn;
		info.buttonNoEn = btnNEn;
		info.buttonYesEs = btnYEs;
		info.buttonNoEs = btnNEs;
        
		return (info);
	}	
	
	public List<XmlInfo> layoutTypes() {
		// Returns a fresh list of clones, empty if no read succeeded or the document had no layout
		// elements.
		List<XmlInfo> xml = new ArrayList<XmlInfo>();
		for (XmlInfo info : _layouttypes) {
			xml.add(info.clone());
		}
		return (xml);
	}
	
	public List<XmlInfo> adTypes() {
		List<XmlInfo> xml = new ArrayList<XmlInfo>();
		for (XmlInfo info : _adtypes) {
			xml.add(info.clone());
		}
		return (xml);
	}	

}
