/*
 * Loads feature switches from XML files in an assets folder into a static registry keyed by mode,
 * then answers lookups for each mode with a fallback to a parent mode. initFunction creates one
 * SAX parser, and parserAssestFloder walks the folder recursively, giving each file a new
 * FunctionHandler. When a handler reaches endDocument, it stores the functions it collected under
 * the mode taken from the fwfunction element, replacing any map an earlier file stored for that
 * mode, and records the parent mode. getFunction and the two support checks read only modeMap and
 * modeParent, so every lookup returns null until initFunction has filled them.
 */
package com.bririrex.app.sdk.utils.function;

import android.content.Context;
import android.text.TextUtils;

import com.bririrex.app.sdk.utils.VLog;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class FunctionUtils {
    private static final String                              TAG         = "FunctionUtils";
    private static Map<String, Map<String, VFunction>> modeMap = new HashMap<>();
    private static Map<String, String>                       modeParent  = new HashMap<>();

    /**
     * Looks in the given mode first and then follows the parent chain. Example: mode "a" has
     * parent "b" and lacks "x", while "b" has "x"; the call returns b's entry. If the mode itself
     * was never loaded, the result is null without checking any parent. A mode that names itself
     * as parent stops at that mode.
     */
    public static VFunction getFunction(String mode, String function){
        Map<String, VFunction> functions = modeMap.get(mode);
        if (functions == null){
            return null;
        } else {
            VFunction vFunction = functions.get(function);
            if (vFunction != null){
                return vFunction;
            } else {
                String modeParentString = modeParent.get(mode);
                if (modeParentString != null && !mode.equals(modeParentString)){
                    return getFunction(modeParentString, function);
                }
                return null;
            }
        }
    }

    public static Map<String, Map<String, VFunction>> getModeMap() {
        return modeMap;
    }

    public static void initFunction(String fold, Context context){
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            SAXParser parser = factory.newSAXParser();
            parserAssestFloder(parser, context, fold);
        } catch (Exception e) {
            VLog.e(TAG, e.toString());
        }

    }

    /**
     * Decides file versus folder only by whether the name contains a dot: "a.xml" is parsed, "sub"
     * is recursed into.
     */
    private static boolean isFileByName(String name){
        return name.contains(".");
    }

    public static boolean isNotSupprotFunction(String fatherFunction, String function){
        VFunction vFunction = getFunction(fatherFunction, function);
        VLog.v(TAG, "isNotSupprotFunction mode = " + fatherFunction +  ", functionName = " + function + ", fun = " + vFunction);
        return vFunction == null || !vFunction.isEnable();
    }

    /**
     * A function with no entry counts as supported here, but isNotSupprotFunction also reports it
     * as not supported. An entry present with enable=false gives false here and true there.
     */
    public static boolean isSupprotFunction(String fatherFunction, String function){
        VFunction vFunction = getFunction(fatherFunction, function);
        return vFunction == null || vFunction.isEnable();
    }

    /**
     * Each level of recursion catches its own exceptions. A bad file stops the loop over the rest
     * of its own folder, but a failure inside a subfolder does not stop the parent folder's loop.
     */
    private static void parserAssestFloder(SAXParser parser, Context context, String fold){
        try {
            String[] files = context.getAssets().list(fold);
            for (String name : files) {

                if (isFileByName(name)){
                    InputStream is = context.getAssets().open(fold + "/" + name);
                    parser.parse(is, new FunctionHandler());
                } else {
                    parserAssestFloder(parser, context, fold + "/" + name);
                }
            }
        } catch (IOException e) {
            VLog.e(TAG, e.toString());
        } catch (SAXException e) {
            VLog.e(TAG, e.toString());
        }
    }


    private static class FunctionHandler extends DefaultHandler{
        Map functions            = new HashMap<String, VFunction>();
        VFunction currentFunction;
        String mode;
        String parentMode;

        @Override
        public void endDocument() {
            // A document without a mode attribute has its collected functions thrown away. A file
            // without a parent leaves any parent recorded earlier for that mode in place.
            if(!TextUtils.isEmpty(mode)) {
                if (modeMap.get(mode) != null){
                    modeMap.remove(mode);
                }
                modeMap.put(mode, functions);
                if (parentMode != null){
                    modeParent.put(mode, parentMode);
                }
            }
            mode = "";
            parentMode = null;
            functions   = new HashMap<String, VFunction>();
        }

        @Override
        public void endElement(String uri, String localName, String qName) {
                // Runs for every closing tag, including fwfunction, so the most recent function is
                // put again under its own name, which leaves the map unchanged.
                if (currentFunction == null) {
                    return;
                }

                // A later function element with the same name replaces the earlier one within the
                // same file.
                if (functions.containsKey(currentFunction.getName())){
                    functions.remove(currentFunction.getName());
                }
                functions.put(currentFunction.getName(), currentFunction);
        }

        @Override
        public void startDocument() {

        }

        @Override
        public void startElement(String uri, String localName, String qName, Attributes attributes) {
            if (qName.equals("fwfunction")) {
                mode = attributes.getValue(VFunction.FUNCTION_CAMERA_MODE);
                parentMode = attributes.getValue(VFunction.FUNCTION_CAMERA_PARENT);
            } else if (qName.equals("function")) {
                currentFunction = new VFunction();
                currentFunction.init(attributes);
            }
        }
    }
}
