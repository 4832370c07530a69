package com.lorridor.utils.xml;

import com.lorridor.utils.files.UtilsFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.Text;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

public class XmlUtils {
    /**
     * Creates missing parent directories first, writes pretty-printed output and returns the same
     * file name.
     */
    public static String saveXmlDocument(Document doc, String fileName) throws IOException {
        XMLOutputter outp = new XMLOutputter();

        UtilsFile.forceDirectories(new File(fileName).getParentFile());
        FileOutputStream f = new FileOutputStream(fileName);

        Format frmt = Format.getPrettyFormat();
        outp.setFormat(frmt);

        outp.output(doc, f);
        // The stream is closed only after a successful write; if output fails the file stays open.
        f.close();
        return fileName;
    }

    /**
     * Adds a XML output to the <code>OutputStream</code>. The output is pretty formatted.
     * <code>targetStream</code> is closed at the end of the write.
     *
     * @param doc
     *            Document to be written.
     * @param tgtStream
     *            Target stream.
     *
     * @throws IOException
     *             If writing to or closing the target stream fails.
     */
    public static void saveXmlDocument(Document doc, OutputStream tgtStream) throws IOException {
        XMLOutputter outp = new XMLOutputter();
        Format frmt = Format.getPrettyFormat();

        outp.setFormat(frmt);
        outp.output(doc, tgtStream);
        tgtStream.close();
    }

    public static void storeXmlTextValue(Element root, String elementName, String elValue) {
        Element el = new Element(elementName);
        el.addContent(new Text(elValue));
        root.addContent(el);
    }

    /**
     * Returns null on parse or read errors instead of throwing.
     */
    public static Document getDocumentFromFile(File file) {
        Document doc = null;

        SAXBuilder builder = new SAXBuilder();
        // Do not resolve external entities
        builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
        builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

        try {
            doc = builder.build(file);
        }
        catch (JDOMException e) {
            return null;
        }
        catch (IOException e) {
            return null;
        }

        return doc;
    }

    /**
     * Read XML information from a file.
     *
     * @param file File to be read.
     *
     * @return The created document otherwise null.
     */
    public static Document getDocumentFromFile(IFile file) {
        Document doc = null;
        SAXBuilder builder = new SAXBuilder();
        // Do not resolve external entities
        builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
        builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

        InputStream stream = null;

        // The stream may be closed twice on success; the second close in the final block is there
        // for failures after getContents succeeded.
        try {
            stream = file.getContents();

            doc = builder.build(stream);
            if (stream != null) {
                stream.close();
            }
        }
        catch (JDOMException e) {
            doc = null;
        }
        catch (IOException e) {
            doc = null;
        }
        catch (CoreException e) {
            doc = null;
        }

        // Closing here covers the paths where build threw and the first close was skipped.
        if (stream != null) {
            try {
                stream.close();
            }
            catch (IOException e) {
                /* Can not recover from error here */
            }
        }

        return doc;
    }
}
