/*
 * Parses an XML document into a GxsXMLinfo built from lists of string maps, one map per recorded
 * element, keyed by attribute name or, for the few text-valued elements, by element name.
 * ParserString and ParserStream are the entry points, and both end in Parase. Parase is a single
 * pull loop: it keeps one boolean per open container element, builds a shared current map on each
 * start tag and appends that map to the matching list on the end tag. When a container closes, its
 * list is handed to the result. Child records under ZONE, CAM and CHANNEL copy the parent's ZID,
 * UUID or CH key. A failure while setting up the parser or while advancing the main loop makes the
 * result null, and a failure while advancing also deletes the file named by filename.
 */
package com.sellavio.util;

import com.sellavio.common.FileUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Has no fields; every call builds its own parser, flags and collections inside Parase, so one
 * instance can be reused for successive documents.
 */
public class GxsXmlPullParser{

    /**
     * Wraps the bytes from String.getBytes(), which uses the platform default charset, in an
     * in-memory stream. filename is not read here; it is only passed on so the file can be deleted
     * if advancing the parser fails.
     */
    public GxsXMLinfo ParserString(String xmlString ,String filename){
        InputStream is = new ByteArrayInputStream(xmlString.getBytes());
        return ParserStream(is,filename);
    }
    /**
     * Returns null when Parase throws XmlPullParserException or IOException, which happens when
     * creating the parser, setting the input or reading the first event fails; errors on later
     * events are handled inside Parase. The stream is not closed here.
     */
    public GxsXMLinfo ParserStream(InputStream xmlStream,String filename){
        GxsXMLinfo xmLinfo = null;
        try {
            xmLinfo=Parase(xmlStream ,filename);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return xmLinfo;
    }
    /**
     * Each iteration inspects the current event and then advances. A START_TAG either raises a
     * container flag or builds a record from the element's attributes into a shared variable. An
     * END_TAG appends that record to its list, or for a container lowers the flag and stores the
     * accumulated list in the result. The flags act as one-level context: a child record is built
     * only when its container's flag is set, otherwise getmap returns null.
     */
    private  GxsXMLinfo Parase(InputStream xmlStream,String filename) throws XmlPullParserException, IOException {
        XmlPullParser xmlFactoryObject = XmlPullParserFactory.newInstance().newPullParser();
        // With namespace processing on, getName and getAttributeName return local names, so
        // prefixed tags still match the plain names compared below.
        xmlFactoryObject.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES,true);
        // One flag per container element, raised on its start tag and lowered on its end tag; they
        // are plain booleans, not depth counters.
        boolean is_SECURITYTYPES_Tag=false;
        boolean is_AUDIOTYPES_Tag=false;
        boolean is_AUDIOCODES_Tag=false;
        boolean is_AUDIOSAMPLERATES_Tag=false;
        boolean is_AUDIOSAMPLESIZES_Tag=false;
        boolean is_RESOLUTIONS_Tag=false;
        boolean is_FPSS_Tag=false;
        boolean is_BPSS_Tag=false;
        boolean is_GOPS_Tag=false;
        boolean is_QUALITYS_Tag=false;
        boolean is_ZONETYPES_Tag=false;
        boolean is_ZONEACTIONS_Tag=false;
        boolean is_ACTIONS_Tag=false;
        boolean is_BASIC_Tag=false;
        boolean is_NET_Tag=false;
        boolean is_VIDEO_Tag=false;
        boolean is_ZONES_Tag=false;
        boolean is_ZONE_Tag=false;
        boolean is_ONVIF_Tag=false;
        boolean is_PLANS_Tag=false;
        boolean is_RECPLANS_Tag=false;
        boolean is_SYSTEM_Tag=false;
        boolean is_CAM_Tag=false;
        boolean is_CHANNEL_Tag=false;


        // Accumulators, one per record kind. Each is passed to its setter on xmLinfo when its
        // container closes, and leaf lists such as VERSION_list are passed again on each of their
        // own end tags.
        ArrayList<Map<String, String>> SECURITYTYPES_list = new ArrayList<Map<String, String>>();
        ArrayList<Map<String, String>> AUDIOTYPES_list = new ArrayList<Map<String, String>>();
        ArrayList<Map<String, String>> AUDIOCODES_list = new ArrayList<Map<String, String>>();
        ArrayList<Map<String, String>> AUDIOSAMPLERATES_list = new ArrayList<Map<String, String>>();
        ArrayList<Map<String, String>> AUDIOSAMPLESIZES_list = new ArrayList<Map<String, String>>();
        ArrayList<Map<String, String>> RESOLUTIONS_list = new ArrayList<Map<String, String>>();
        ArrayList<Map<String, String>> FPSS_list = new ArrayList<Map<String, String>>();
        ArrayList<Map<String, String>> BPSS_list = new ArrayList<Map<String, String>>();
        ArrayList<Map<String, String>> GOPS_list = new ArrayList<Map<String, String>>();
        ArrayList<Map<String, String>> QUALITYS_list = new ArrayList<Map<String, String>>();
        ArrayList<Map<String, String>> ZONETYPES_list = new ArrayList<Map<String, String>>();
        ArrayList<Map<String, String>> ZONEACTIONS_list = new ArrayList<Map<String, String>>();
        ArrayList<Map<String, String>> ACTIONS_list = new ArrayList<Map<String, String>>();
        ArrayList<Map<String, String>> BASIC_list = new ArrayList<Map<String, String>>();
        ArrayList<Map<String, String>> VERSION_list = new ArrayList<Map<String, String>>();
        ArrayList<Map<String, String>> NET_list = new ArrayList<Map<String, String>>();
        ArrayList<Map<String, String>> ONVIF_list = new ArrayList<Map<String, String>>();
        ArrayList<Map<String, String>> AUDIO_list = new ArrayList<Map<String, String>>();
        ArrayList<Map<String, String>> GPRS_list = new ArrayList<Map<String, String>>();
        ArrayList<Map<String, String>> VIDEO_list = new ArrayList<Map<String, String>>();
        ArrayList<Map<String, String>> ZONES_list = new ArrayList<Map<String, String>>();
        ArrayList<Map<String, String>> RFLDS_list = new ArrayList<Map<String, String>>();
        ArrayList<Map<String, String>> PLANS_list = new ArrayList<Map<String, String>>();
        ArrayList<Map<String, String>> ALARM_list = new ArrayList<Map<String, String>>();
        ArrayList<Map<String, String>> LOCATION_list = new ArrayList<Map<String, String>>();
        ArrayList<Map<String, String>> RECPLANS_list = new ArrayList<Map<String, String>>();
        ArrayList<Map<String, String>> SECRET_list = new ArrayList<Map<String, String>>();
        ArrayList<Map<String, String>> RUNTIMElist = new ArrayList<Map<String, String>>();
        ArrayList<Map<String, String>> LEDlist = new ArrayList<Map<String, String>>();
        ArrayList<Map<String, String>> SYSTIME_list = new ArrayList<Map<String, String>>();
        ArrayList<Map<String, String>> PRE_REC_TIME_list = new ArrayList<Map<String, String>>();
        ArrayList<Map<String, String>> REC_TIME_list = new ArrayList<Map<String, String>>();
        ArrayList<Map<String, String>> INTERVAL_list = new ArrayList<Map<String, String>>();
        ArrayList<Map<String, String>> ALARM_TIME_list = new ArrayList<Map<String, String>>();
        ArrayList<Map<String, String>> OWNER_list = new ArrayList<Map<String, String>>();
        ArrayList<Map<String, String>> STREAM_list = new ArrayList<Map<String, String>>();
        ArrayList<Map<String, String>> CHANNEL_list = new ArrayList<Map<String, String>>();
        ArrayList<Map<String, String>> SUB_STREAM_list = new ArrayList<Map<String, String>>();


        // The record currently being built. A start tag replaces it, so the record appended on an
        // end tag is whatever the last handled start tag produced, which is the element itself
        // when it has no child elements.
        Map<String, String> map = new HashMap<String, String>();
        // Parent records are kept apart from map so that RFLD, STREAM and SUB_STREAM children can
        // copy a key from them while map is reused for the children themselves.
        Map<String, String> zonemap = new HashMap<String, String>();
        Map<String, String> CAMmap = new HashMap<String, String>();
        Map<String, String> CHANNELmap = new HashMap<String, String>();
        Map<String, String> SUB_STREAMmap = new HashMap<String, String>();



        // Result object; it is replaced by null if advancing the parser fails.
        GxsXMLinfo xmLinfo=new GxsXMLinfo();
        // Passing an explicit encoding makes the parser decode the stream as UTF-8 instead of
        // detecting it.
        xmlFactoryObject.setInput(xmlStream,"UTF-8");
        // Moves from START_DOCUMENT to the first real event, normally the root start tag, so the
        // loop body handles that tag in its first iteration.
        xmlFactoryObject.next();
        int  event2 = xmlFactoryObject.getEventType();
        // Runs until END_DOCUMENT. TEXT and other event kinds match neither branch below and are
        // skipped.
        while  (event2!=XmlPullParser.END_DOCUMENT) {
            // A NullPointerException while handling one event is printed and ignored, and the loop
            // still advances. For example, an RFLD inside a ZONE that is not under ZONES has a
            // null zonemap and ends up here.
            try {
                if (event2 == XmlPullParser.START_TAG) {
                    if (xmlFactoryObject.getName().equals("CAPABILITY")) {
                    }
                    // SYSTEM is tested on its own, outside the else-if chain, because it only sets
                    // the flag that later gates ALARM.
                    if(xmlFactoryObject.getName().equals("SYSTEM")){
                        is_SYSTEM_Tag=true;
                    }

                    // Container start tags only raise a flag; nothing is recorded for the
                    // container itself.
                    if (xmlFactoryObject.getName().equals("SECURITYTYPES")) {
                        is_SECURITYTYPES_Tag = true;
                    } else if (xmlFactoryObject.getName().equals("AUDIOTYPES")) {
                        is_AUDIOTYPES_Tag = true;
                    } else if (xmlFactoryObject.getName().equals("AUDIOCODES")) {
                        is_AUDIOCODES_Tag = true;
                    } else if (xmlFactoryObject.getName().equals("AUDIOSAMPLERATES")) {
                        is_AUDIOSAMPLERATES_Tag = true;
                    } else if (xmlFactoryObject.getName().equals("AUDIOSAMPLESIZES")) {
                        is_AUDIOSAMPLESIZES_Tag = true;
                    } else if (xmlFactoryObject.getName().equals("RESOLUTIONS")) {
                        is_RESOLUTIONS_Tag = true;
                    } else if (xmlFactoryObject.getName().equals("FPSS")) {
                        is_FPSS_Tag = true;
                    } else if (xmlFactoryObject.getName().equals("BPSS")) {
                        is_BPSS_Tag = true;
                    } else if (xmlFactoryObject.getName().equals("GOPS")) {
                        is_GOPS_Tag = true;
                    } else if (xmlFactoryObject.getName().equals("QUALITYS")) {
                        is_QUALITYS_Tag = true;
                    } else if (xmlFactoryObject.getName().equals("ZONETYPES")) {
                        is_ZONETYPES_Tag = true;
                    } else if (xmlFactoryObject.getName().equals("ZONEACTIONS")) {
                        is_ZONEACTIONS_Tag = true;
                    } else if (xmlFactoryObject.getName().equals("ACTIONS")) {
                        is_ACTIONS_Tag = true;
                    } else if (xmlFactoryObject.getName().equals("BASIC")) {
                        is_BASIC_Tag = true;
                    } else if (xmlFactoryObject.getName().equals("PRE_REC_TIME")) {
                        // Standalone elements pass a local flag that is always true, so getmap
                        // always builds their record wherever they appear.
                        boolean is_PRE_REC_TIME_Tag = true;
                        map = getmap(is_PRE_REC_TIME_Tag, xmlFactoryObject);
                    } else if (xmlFactoryObject.getName().equals("REC_TIME")) {
                        boolean is_REC_TIME_Tag = true;
                        map = getmap(is_REC_TIME_Tag, xmlFactoryObject);
                    } else if (xmlFactoryObject.getName().equals("INTERVAL")) {
                        boolean is_INTERVAL_Tag = true;
                        map = getmap(is_INTERVAL_Tag, xmlFactoryObject);
                    } else if (xmlFactoryObject.getName().equals("ALARM_TIME")) {
                        boolean is_ALARM_TIME_Tag = true;
                        map = getmap(is_ALARM_TIME_Tag, xmlFactoryObject);
                    } else if (xmlFactoryObject.getName().equals("RUNTIME")) {
                        boolean is_RUNTIME_Tag = true;
                        map = getmap(is_RUNTIME_Tag, xmlFactoryObject);
                    } else if (xmlFactoryObject.getName().equals("NET")) {
                        is_NET_Tag = true;
                    } else if (xmlFactoryObject.getName().equals("ONVIF")) {
                        is_ONVIF_Tag = true;
                    } else if (xmlFactoryObject.getName().equals("AUDIO")) {
                        boolean is_AUDIO_Tag = true;
                        map = getmap(is_AUDIO_Tag, xmlFactoryObject);
                    } else if (xmlFactoryObject.getName().equals("GPRS")) {
                        boolean is_GPRS_Tag = true;
                        map = getmap(is_GPRS_Tag, xmlFactoryObject);
                    }else if (xmlFactoryObject.getName().equals("LED")) {
                        boolean is_LED_Tag = true;
                        map = getmap(is_LED_Tag, xmlFactoryObject);
                    } else if (xmlFactoryObject.getName().equals("VIDEO")) {
                        is_VIDEO_Tag = true;
                    } else if (xmlFactoryObject.getName().equals("ZONES")) {
                        is_ZONES_Tag = true;
                    } else if (xmlFactoryObject.getName().equals("PLANS")) {
                        is_PLANS_Tag = true;
                    } else if (xmlFactoryObject.getName().equals("ALARM")) {
                        // ALARM is recorded only between SYSTEM's start and end tags. Elsewhere
                        // map keeps its previous value, and the matching END_TAG branch ignores
                        // the element as well.
                        if(is_SYSTEM_Tag==true){
                            boolean is_ALARM_Tag = true;
                            map = getmap(is_ALARM_Tag, xmlFactoryObject);
                        }
                    } else if (xmlFactoryObject.getName().equals("LOCATION")) {
                        boolean is_LOCATION_Tag = true;
                        map = getmap(is_LOCATION_Tag, xmlFactoryObject);
                    } else if (xmlFactoryObject.getName().equals("RECPLANS")) {
                        is_RECPLANS_Tag = true;
                    } else if (xmlFactoryObject.getName().equals("SECRET")) {
                        boolean is_SECRET_Tag = true;
                        map = getmap(is_SECRET_Tag, xmlFactoryObject);
                    } else if (xmlFactoryObject.getName().equals("SYSTIME")) {
                        boolean is_SYSTIME_Tag = true;
                        map = getmap(is_SYSTIME_Tag, xmlFactoryObject);
                    } else if (xmlFactoryObject.getName().equals("SECURITYTYPE")) {
                        // Item elements pass their container's flag. Inside SECURITYTYPES, for
                        // example, the attributes become the record; outside it map becomes null,
                        // and that null is what the END_TAG branch appends.
                        map = getmap(is_SECURITYTYPES_Tag, xmlFactoryObject);
                    } else if (xmlFactoryObject.getName().equals("AUDIOTYPE")) {
                        map = getmap(is_AUDIOTYPES_Tag, xmlFactoryObject);
                    } else if (xmlFactoryObject.getName().equals("AUDIOCODE")) {
                        map = getmap(is_AUDIOCODES_Tag, xmlFactoryObject);
                    } else if (xmlFactoryObject.getName().equals("AUDIOSAMPLERATE")) {
                        map = getmap(is_AUDIOSAMPLERATES_Tag, xmlFactoryObject);
                    } else if (xmlFactoryObject.getName().equals("AUDIOSAMPLESIZE")) {
                        map = getmap(is_AUDIOSAMPLESIZES_Tag, xmlFactoryObject);
                    } else if (xmlFactoryObject.getName().equals("RESOLUTION")) {
                        map = getmap(is_RESOLUTIONS_Tag, xmlFactoryObject);
                    } else if (xmlFactoryObject.getName().equals("FPS")) {
                        map = getmap(is_FPSS_Tag, xmlFactoryObject);
                    } else if (xmlFactoryObject.getName().equals("BPS")) {
                        map = getmap(is_BPSS_Tag, xmlFactoryObject);
                    } else if (xmlFactoryObject.getName().equals("GOP")) {
                        map = getmap(is_GOPS_Tag, xmlFactoryObject);
                    } else if (xmlFactoryObject.getName().equals("QUALITY")) {
                        map = getmap(is_QUALITYS_Tag, xmlFactoryObject);
                    } else if (xmlFactoryObject.getName().equals("ZONETYPE")) {
                        map = getmap(is_ZONETYPES_Tag, xmlFactoryObject);
                    } else if (xmlFactoryObject.getName().equals("X")) {
                        map = getmap(is_ZONETYPES_Tag, xmlFactoryObject);
                    } else if (xmlFactoryObject.getName().equals("Y")) {
                        map = getmap(is_ZONETYPES_Tag, xmlFactoryObject);
                    } else if (xmlFactoryObject.getName().equals("BINDV")) {
                        map = getmap(is_ZONETYPES_Tag, xmlFactoryObject);
                    } else if (xmlFactoryObject.getName().equals("LIVE")) {
                        map = getmap(is_ZONETYPES_Tag, xmlFactoryObject);
                    } else if (xmlFactoryObject.getName().equals("CH")) {
                        map = getmap(is_ZONETYPES_Tag, xmlFactoryObject);
                    } else if (xmlFactoryObject.getName().equals("ZONEACTION")) {
                        map = getmap(is_ZONEACTIONS_Tag, xmlFactoryObject);
                    } else if (xmlFactoryObject.getName().equals("ACTION")) {
                        map = getmap(is_ACTIONS_Tag, xmlFactoryObject);
                    }else if (xmlFactoryObject.getName().equals("PUAID")) {
                        // BASIC children carry their value as text. getmapvalue reads the next
                        // event and, if it is TEXT, returns {PUAID: text}. The parser is then past
                        // the text, so the loop's next() reaches the END_TAG that appends the map
                        // to BASIC_list. For an empty <PUAID/>, the END_TAG is consumed inside
                        // getmapvalue and nothing is appended.
                        map = getmapvalue(is_BASIC_Tag, "PUAID", xmlFactoryObject);
                    } else if (xmlFactoryObject.getName().equals("PUATYPE")) {
                        map = getmapvalue(is_BASIC_Tag, "PUATYPE", xmlFactoryObject);
                    } else if (xmlFactoryObject.getName().equals("CENTER_SVR")) {
                        map = getmapvalue(is_BASIC_Tag, "CENTER_SVR", xmlFactoryObject);
                    } else if (xmlFactoryObject.getName().equals("CENTER_PORT")) {
                        map = getmapvalue(is_BASIC_Tag, "CENTER_PORT", xmlFactoryObject);
                    } else if (xmlFactoryObject.getName().equals("VERSION")) {
                        boolean is_VERSION_Tag = true;
                        map = getmap(is_VERSION_Tag, xmlFactoryObject);
                    } else if (xmlFactoryObject.getName().equals("OWNER")) {
                        boolean is_OWNER_Tag = true;
                        map = getmap(is_OWNER_Tag, xmlFactoryObject);
                    } else if (xmlFactoryObject.getName().equals("WIFI")) {
                        // WIFI records are collected in NET_list and stored on the result when NET
                        // closes.
                        map = getmap(is_NET_Tag, xmlFactoryObject);
                    } else if (xmlFactoryObject.getName().equals("OSD")) {
                        map = getmap(is_VIDEO_Tag, xmlFactoryObject);
                    } else if (xmlFactoryObject.getName().equals("IMAGE")) {
                        map = getmap(is_VIDEO_Tag, xmlFactoryObject);
                    } else if (xmlFactoryObject.getName().equals("SUB_STREAM")) {
                        // SUB_STREAM has two roles. Directly under VIDEO it becomes a VIDEO_list
                        // record in map; inside a CHANNEL it goes into SUB_STREAMmap with the
                        // channel's CH copied in. Outside VIDEO, neither branch runs.
                        if(is_VIDEO_Tag==true&&is_CHANNEL_Tag==false) {
                            map = getmap(is_VIDEO_Tag, xmlFactoryObject);
                        }else if(is_VIDEO_Tag==true&&is_CHANNEL_Tag==true){
                            SUB_STREAMmap = SUB_STREAMgetmap(is_CHANNEL_Tag, xmlFactoryObject,CHANNELmap);
                        }

                    } else if (xmlFactoryObject.getName().equals("CHANNEL")) {

                        // The flag is raised before getmap, so CHANNELmap always holds this
                        // channel's attributes, even outside VIDEO; later SUB_STREAMs read CH from
                        // it.
                        is_CHANNEL_Tag = true;
                        CHANNELmap= getmap(is_CHANNEL_Tag, xmlFactoryObject);


                    } else if (xmlFactoryObject.getName().equals("ZONE")) {
                        // is_ZONE_Tag marks being inside any ZONE, while zonemap is built only
                        // under ZONES and is null otherwise.
                        is_ZONE_Tag = true;
                        zonemap = getmap(is_ZONES_Tag, xmlFactoryObject);
                    } else if (xmlFactoryObject.getName().equals("CAM")) {
                        is_CAM_Tag = true;
                        // In the same way, CAMmap is built only under ONVIF and is null elsewhere;
                        // STREAM children copy its UUID.
                        CAMmap = getmap(is_ONVIF_Tag, xmlFactoryObject);

                    } else if (xmlFactoryObject.getName().equals("STREAM")) {

                        if (is_CAM_Tag == true) {
                            map = STREAMgetmap(is_CAM_Tag, xmlFactoryObject, CAMmap);
                        }

                    } else if (xmlFactoryObject.getName().equals("RFLD")) {
                        // RFLD passes is_ZONE_Tag, so outside a ZONE the record is null and the
                        // END_TAG branch skips it.
                        map = RFLDgetmap(is_ZONE_Tag, xmlFactoryObject, zonemap);
                    } else if (xmlFactoryObject.getName().equals("PLAN")) {

                        // PLAN and RECPLAN records are appended here, at the start tag rather than
                        // the end tag, and only inside their container. map then holds them until
                        // another start tag reassigns it.
                        if (is_PLANS_Tag == true) {
                            map = getmap(is_PLANS_Tag, xmlFactoryObject);
                            PLANS_list.add(map);
                        }

                    } else if (xmlFactoryObject.getName().equals("RECPLAN")) {

                        if (is_RECPLANS_Tag == true) {
                            map = getmap(is_RECPLANS_Tag, xmlFactoryObject);
                            RECPLANS_list.add(map);
                        }
                    }

                }
                // The START_TAG and END_TAG checks cannot both match one event. For a self-closing
                // element the parser reports a START_TAG and then an END_TAG, so the record built
                // above is appended on the following iteration.
                if(event2==XmlPullParser.END_TAG) {
                    if (xmlFactoryObject.getName().equals("SECURITYTYPE")) {

                        SECURITYTYPES_list.add(map);
                    } else if (xmlFactoryObject.getName().equals("AUDIOTYPE")) {

                        AUDIOTYPES_list.add(map);
                    } else if (xmlFactoryObject.getName().equals("AUDIOCODE")) {

                        AUDIOCODES_list.add(map);
                    } else if (xmlFactoryObject.getName().equals("AUDIOSAMPLERATE")) {

                        AUDIOSAMPLERATES_list.add(map);
                    } else if (xmlFactoryObject.getName().equals("AUDIOSAMPLESIZE")) {

                        AUDIOSAMPLESIZES_list.add(map);
                    } else if (xmlFactoryObject.getName().equals("RESOLUTION")) {
                        RESOLUTIONS_list.add(map);
                    } else if (xmlFactoryObject.getName().equals("FPS")) {
                        FPSS_list.add(map);
                    } else if (xmlFactoryObject.getName().equals("BPS")) {
                        BPSS_list.add(map);
                    } else if (xmlFactoryObject.getName().equals("GOP")) {
                        GOPS_list.add(map);
                    } else if (xmlFactoryObject.getName().equals("QUALITY")) {
                        QUALITYS_list.add(map);
                    } else if (xmlFactoryObject.getName().equals("ZONETYPE")) {
                        ZONETYPES_list.add(map);
                    } else if (xmlFactoryObject.getName().equals("ZONEACTION")) {
                        ZONEACTIONS_list.add(map);
                    } else if (xmlFactoryObject.getName().equals("ACTION")) {
                        ACTIONS_list.add(map);
                    } else if (xmlFactoryObject.getName().equals("PUAID")) {
                        BASIC_list.add(map);
                    } else if (xmlFactoryObject.getName().equals("PUATYPE")) {
                        BASIC_list.add(map);
                    } else if (xmlFactoryObject.getName().equals("CENTER_SVR")) {
                        BASIC_list.add(map);
                    } else if (xmlFactoryObject.getName().equals("CENTER_PORT")) {
                        BASIC_list.add(map);
                    } else if (xmlFactoryObject.getName().equals("VERSION")) {
                        // Leaf elements append to their list and set it again at every end tag, so
                        // the result reflects the records read so far without waiting for a
                        // container to close.
                        VERSION_list.add(map);
                        xmLinfo.setVERSIONlist(VERSION_list);
                    } else if (xmlFactoryObject.getName().equals("OWNER")) {
                        OWNER_list.add(map);
                        xmLinfo.setOWNER_list(OWNER_list);
                    } else if (xmlFactoryObject.getName().equals("WIFI")) {
                        NET_list.add(map);
                    } else if (xmlFactoryObject.getName().equals("AUDIO")) {
                        AUDIO_list.add(map);
                        xmLinfo.setAUDIOlist(AUDIO_list);
                    } else if (xmlFactoryObject.getName().equals("GPRS")) {
                        GPRS_list.add(map);
                        xmLinfo.setGPRSlist(GPRS_list);
                    } else if (xmlFactoryObject.getName().equals("LED")) {
                        LEDlist.add(map);
                        xmLinfo.setLEDlist(LEDlist);
                    } else if (xmlFactoryObject.getName().equals("OSD")) {
                        VIDEO_list.add(map);
                    } else if (xmlFactoryObject.getName().equals("IMAGE")) {
                        VIDEO_list.add(map);
                    } else if (xmlFactoryObject.getName().equals("SUB_STREAM")) {
                        // Repeats the start-tag test so each SUB_STREAM goes to the list it was
                        // built for. The channel case appends SUB_STREAMmap and leaves map
                        // untouched.
                        if(is_VIDEO_Tag==true&&is_CHANNEL_Tag==false) {
                            VIDEO_list.add(map);
                        }else if(is_VIDEO_Tag==true&&is_CHANNEL_Tag==true){
                            SUB_STREAM_list.add(SUB_STREAMmap);
                        }

                    }else if (xmlFactoryObject.getName().equals("CHANNEL")) {
                        // Once the flag is cleared, any SUB_STREAM after this channel but still
                        // inside VIDEO goes to VIDEO_list again.
                        is_CHANNEL_Tag=false;
                        CHANNEL_list.add(CHANNELmap);

                    }
                    else if (xmlFactoryObject.getName().equals("RFLD")) {
                        if (is_ZONE_Tag == true) {
                            RFLDS_list.add(map);
                        }
                    } else if (xmlFactoryObject.getName().equals("ZONE")) {
                        // zonemap is appended even when it is null, which is the case for a ZONE
                        // outside ZONES.
                        is_ZONE_Tag = false;

                        ZONES_list.add(zonemap);

                    }else if (xmlFactoryObject.getName().equals("STREAM")) {

                        if(is_CAM_Tag==true){
                            STREAM_list.add(map);
                        }

                    } else if (xmlFactoryObject.getName().equals("CAM")) {
                        // Only non-null CAMmaps, those built under ONVIF, reach ONVIF_list.
                        // STREAM_list is stored on every CAM close and keeps the streams of all
                        // cameras together, each tagged with its camera's UUID.
                        is_CAM_Tag = false;
                        if (CAMmap != null) ONVIF_list.add(CAMmap);
                        if (STREAM_list != null)xmLinfo.setSTREAM_list(STREAM_list);

                    } else if (xmlFactoryObject.getName().equals("PRE_REC_TIME")) {

                        PRE_REC_TIME_list.add(map);
                        xmLinfo.setPRE_REC_TIME_list(PRE_REC_TIME_list);

                    } else if (xmlFactoryObject.getName().equals("REC_TIME")) {
                        REC_TIME_list.add(map);
                        xmLinfo.setREC_TIME_list(REC_TIME_list);
                    } else if (xmlFactoryObject.getName().equals("INTERVAL")) {
                        INTERVAL_list.add(map);
                        xmLinfo.setINTERVAL_list(INTERVAL_list);
                    } else if (xmlFactoryObject.getName().equals("ALARM_TIME")) {
                        ALARM_TIME_list.add(map);
                        xmLinfo.setALARM_TIME_list(ALARM_TIME_list);
                    } else if (xmlFactoryObject.getName().equals("ALARM")) {
                        // Uses the same SYSTEM gate as the start tag, so only ALARM records built
                        // inside SYSTEM are appended.
                        if(is_SYSTEM_Tag==true) {
                            ALARM_list.add(map);
                            xmLinfo.setALARMlist(ALARM_list);
                        }
                    } else if (xmlFactoryObject.getName().equals("LOCATION")) {
                        LOCATION_list.add(map);
                        xmLinfo.setLOCATIONlist(LOCATION_list);
                    } else if (xmlFactoryObject.getName().equals("SECRET")) {
                        SECRET_list.add(map);
                        xmLinfo.setSECRETlist(SECRET_list);

                    } else if (xmlFactoryObject.getName().equals("SYSTIME")) {
                        SYSTIME_list.add(map);
                        xmLinfo.setSYSTIMElist(SYSTIME_list);
                    } else if (xmlFactoryObject.getName().equals("RUNTIME")) {
                        RUNTIMElist.add(map);
                        xmLinfo.setRUNTIMElist(RUNTIMElist);

                    } else if (xmlFactoryObject.getName().equals("SECURITYTYPES")) {
                        // Closing a container lowers its flag, so item elements after this point
                        // yield null records, and hands the filled list to the result.
                        is_SECURITYTYPES_Tag = false;
                        xmLinfo.setSECURITYTYPESlist(SECURITYTYPES_list);

                    } else if (xmlFactoryObject.getName().equals("AUDIOTYPES")) {
                        is_AUDIOTYPES_Tag = false;
                        xmLinfo.setAUDIOTYPESlist(AUDIOTYPES_list);

                    } else if (xmlFactoryObject.getName().equals("AUDIOCODES")) {
                        is_AUDIOCODES_Tag = false;
                        xmLinfo.setAUDIOCODESlist(AUDIOCODES_list);

                    } else if (xmlFactoryObject.getName().equals("AUDIOSAMPLERATES")) {
                        is_AUDIOSAMPLERATES_Tag = false;
                        xmLinfo.setAUDIOSAMPLERATESlist(AUDIOSAMPLERATES_list);

                    } else if (xmlFactoryObject.getName().equals("AUDIOSAMPLESIZES")) {
                        is_AUDIOSAMPLESIZES_Tag = false;
                        xmLinfo.setAUDIOSAMPLESIZESlist(AUDIOSAMPLESIZES_list);

                    } else if (xmlFactoryObject.getName().equals("RESOLUTIONS")) {
                        is_RESOLUTIONS_Tag = false;
                        xmLinfo.setRESOLUTIONSlist(RESOLUTIONS_list);

                    } else if (xmlFactoryObject.getName().equals("FPSS")) {
                        is_FPSS_Tag = false;
                        xmLinfo.setFPSSlist(FPSS_list);

                    } else if (xmlFactoryObject.getName().equals("BPSS")) {
                        is_BPSS_Tag = false;
                        xmLinfo.setBPSSlist(BPSS_list);

                    } else if (xmlFactoryObject.getName().equals("GOPS")) {
                        is_GOPS_Tag = false;
                        xmLinfo.setGOPSlist(GOPS_list);

                    } else if (xmlFactoryObject.getName().equals("QUALITYS")) {
                        is_QUALITYS_Tag = false;
                        xmLinfo.setQUALITYSlist(QUALITYS_list);

                    } else if (xmlFactoryObject.getName().equals("ZONETYPES")) {
                        is_ZONETYPES_Tag = false;
                        xmLinfo.setZONETYPESlist(ZONETYPES_list);

                    } else if (xmlFactoryObject.getName().equals("ZONEACTIONS")) {
                        is_ZONEACTIONS_Tag = false;
                        xmLinfo.setZONEACTIONSlist(ZONEACTIONS_list);

                    } else if (xmlFactoryObject.getName().equals("ACTIONS")) {
                        is_ACTIONS_Tag = false;
                        xmLinfo.setACTIONSlist(ACTIONS_list);

                    } else if (xmlFactoryObject.getName().equals("BASIC")) {
                        is_BASIC_Tag = false;
                        xmLinfo.setBASIClist(BASIC_list);

                    } else if (xmlFactoryObject.getName().equals("NET")) {
                        is_NET_Tag = false;
                        xmLinfo.setNETlist(NET_list);

                    } else if (xmlFactoryObject.getName().equals("ONVIF")) {


                        is_ONVIF_Tag = false;
                        xmLinfo.setONVIF_list(ONVIF_list);

                    } else if (xmlFactoryObject.getName().equals("VIDEO")) {
                        // Closing VIDEO also lowers the CHANNEL flag. It then publishes the three
                        // lists filled inside VIDEO: VIDEO_list from OSD, IMAGE and plain
                        // SUB_STREAM, plus the channels and their sub-streams.
                        is_VIDEO_Tag = false;
                        is_CHANNEL_Tag = false;
                        xmLinfo.setVIDEOlist(VIDEO_list);
                        xmLinfo.setCHANNEL_list(CHANNEL_list);
                        xmLinfo.setSUB_STREAM_list(SUB_STREAM_list);

                    } else if (xmlFactoryObject.getName().equals("ZONES")) {
                        // RFLD records are published together with ZONES, since RFLDs are read
                        // inside its ZONE elements.
                        is_ZONES_Tag = false;
                        xmLinfo.setZONESlist(ZONES_list);
                        xmLinfo.setRFLDSlist(RFLDS_list);

                    } else if (xmlFactoryObject.getName().equals("PLANS")) {
                        is_PLANS_Tag = false;
                        xmLinfo.setPLANSlist(PLANS_list);

                    } else if (xmlFactoryObject.getName().equals("RECPLANS")) {
                        is_RECPLANS_Tag = false;
                        xmLinfo.setRECPLANSlist(RECPLANS_list);
                    }
                    if (xmlFactoryObject.getName().equals("CAPABILITY")) {

                    }
                    // Kept outside the else-if chain, like the start-tag check, so SYSTEM's end
                    // tag always lowers the ALARM gate.
                    if (xmlFactoryObject.getName().equals("SYSTEM")) {

                        is_SYSTEM_Tag=false;
                    }
                }
            }catch(NullPointerException npe){
                npe.printStackTrace();
            }

            // Only the advance is guarded here: any exception from next(), such as malformed
            // markup, abandons the partly filled result.
            try
            {
                event2 = xmlFactoryObject.next();
            }catch (Exception e){
                // broken XML: delete the cached file and give up
                ToastUtil.gxsLog("111","xml....................................出错");
                // The path is FileUtil.getDevMXLPath() followed directly by filename, with no
                // separator added here, so filename is taken relative to that path.
                FileUtil.deletefile(FileUtil.getDevMXLPath()+filename);
                ToastUtil.gxsLog("111","xml...已删除");
                // Setting the result to null gives the caller the same null it gets for setup
                // failures caught in ParserStream.
                xmLinfo= null;
                break;
            }

        }

        return xmLinfo;
    }

    /**
     * Copies every attribute of the current start tag into a new map, from local name to value. An
     * element with no attributes gives an empty map, while a false Tag gives null. With namespace
     * processing on, two attributes with the same local name in different namespaces share one
     * key, and the later one wins.
     */
    private Map<String, String> getmap(boolean Tag,XmlPullParser xmlFactoryObject){
        Map<String, String> map;
        if(Tag) {
            map = new HashMap<String, String>();
            for(int i = 0; i<xmlFactoryObject.getAttributeCount();i++)
            {
                map.put(xmlFactoryObject.getAttributeName(i),xmlFactoryObject.getAttributeValue(i));
            }

        }else{map=null;}

        return map;
    }

    /**
     * Works like getmap but also adds the enclosing zone's ZID. The ZID is put after the
     * attributes, so it replaces any ZID attribute on the RFLD itself: <RFLD ZID="9"/> in a zone
     * with ZID="2" ends up with ZID=2. If zonemap has no ZID the value stored is null, and a null
     * zonemap throws NullPointerException, which Parase's loop catches.
     */
    private Map<String, String> RFLDgetmap(boolean Tag,XmlPullParser xmlFactoryObject,Map<String, String> zonemap){
        Map map;
        if(Tag) {
            map = new HashMap<String, String>();

            for(int i = 0; i<xmlFactoryObject.getAttributeCount();i++)
            {
                map.put(xmlFactoryObject.getAttributeName(i),xmlFactoryObject.getAttributeValue(i));
            }
            map.put("ZID",zonemap.get("ZID"));//传入参数
        }else{map=null;}
        return map;
    }

    /**
     * Copies the attributes and then adds the camera's UUID, which likewise overwrites a UUID
     * attribute on the STREAM. A null CAMmap, from a CAM outside ONVIF, throws
     * NullPointerException, which Parase's loop catches.
     */
    private Map<String, String> STREAMgetmap(boolean Tag,XmlPullParser xmlFactoryObject,Map<String, String> CAMmap){
        Map map;
        if(Tag) {
            map = new HashMap<String, String>();

            for(int i = 0; i<xmlFactoryObject.getAttributeCount();i++)
            {
                map.put(xmlFactoryObject.getAttributeName(i),xmlFactoryObject.getAttributeValue(i));
            }
            map.put("UUID",CAMmap.get("UUID"));
        }else{map=null;}
        return map;
    }


    /**
     * Copies the attributes and then adds the channel's CH, overwriting any CH attribute on the
     * SUB_STREAM. CHANNELmap is never null here, because it starts as an empty map and CHANNEL
     * builds it with a true flag.
     */
    private Map<String, String> SUB_STREAMgetmap(boolean Tag,XmlPullParser xmlFactoryObject,Map<String, String> CHANNELmap){
        Map map;
        if(Tag) {
            map = new HashMap<String, String>();

            for(int i = 0; i<xmlFactoryObject.getAttributeCount();i++)
            {
                map.put(xmlFactoryObject.getAttributeName(i),xmlFactoryObject.getAttributeValue(i));
            }
            map.put("CH",CHANNELmap.get("CH"));
        }else{map=null;}
        return map;
    }

    /**
     * Reads an element's text content. It advances the shared parser by one event and returns a
     * one-entry map of key to the raw text, whitespace included, only when that event is TEXT.
     * Otherwise it returns null: when Tag is false (without advancing), when the element is empty
     * or starts with a child element, or when next() throws. In the last case the exception is
     * printed, not passed on.
     */
    private Map<String, String> getmapvalue(boolean Tag,String key,XmlPullParser xmlFactoryObject){
        if(Tag){
            Map<String, String> map = new HashMap<String, String>();
            int j= 0;
            try {
                // Because this advances the same parser the main loop uses, the loop resumes one
                // event later. After a TEXT event that is the element's end tag; otherwise the
                // event read here is never handled by the loop.
                j = xmlFactoryObject.next();
                if(j==XmlPullParser.TEXT){
                    map.put(key,xmlFactoryObject.getText());
                    return map;}

            } catch (XmlPullParserException e) {

                e.printStackTrace();

            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return null;
    }

}
