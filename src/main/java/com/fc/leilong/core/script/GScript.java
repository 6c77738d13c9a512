/*
 * Holds the events of one script file, keyed by eventID, and drives each through its status cycle.
 * Loading reads the JSON entries under the event key and builds each event through
 * GEvent.newInstance. Running a ready event first asks the parser's checkIn. An event that ends
 * gets checkOut and, if flagged, a reset. Orders an event does not handle itself are passed to the
 * parser's parse.
 */
package com.fc.leilong.core.script;

import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ObjectMap;
import com.fc.leilong.core.util.GRes;

public final class GScript {
	private String packName;
	private int eventType;
	/**
	 * Filled only by load; a repeated eventID replaces the earlier event.
	 */
	ObjectMap<String,GEvent> eventTable;
	private GParser parser;
    public GScript(String fileName,int type,GParser parser) {
    	eventTable=new ObjectMap<String,GEvent>();
    	eventType=type;
        load(fileName);
        this.parser=parser;
    }

    protected int getEventType(){return eventType;}

    public String getPackName() {
        return packName;
    }

    public int getEventSize(){return eventTable.size;}
    
    public GEvent getEvent(String eventID){
		return this.eventTable.get(eventID);
    }
    
    public boolean checkEventStatus(String eventID,int status){
    	GEvent e=getEvent(eventID);
    	if(e!=null)return e.getStatus()==status;
    	else return false;
    }
    
    /**
     * A null eventID applies the flag to every event; an unknown ID is ignored.
     */
    public void setEventAutoReset(String eventID,boolean isAutoReset){
        if (eventID==null) {
            ObjectMap.Values<GEvent> events=eventTable.values();
            for (GEvent event: events) event.setAutoReset(isAutoReset);
        } else {
            GEvent event;
            if (((event=getEvent(eventID))!=null)) event.setAutoReset(isAutoReset);
        }
    }
    
    /**
     * A ready event starts only if checkIn allows it, and then runs in the same call. If checkIn
     * refuses, it stays ready and is checked again on the next run. An event that ends during this
     * run gets checkOut, and reset is called when auto-reset is on.
     */
    private void runEvent(Object user,GEvent e){
    	if(e==null||e.getStatus()==GEvent.STATUS_END)return;
    	if(e.getStatus()==GEvent.STATUS_READY){
    		if(!parser.checkIn(user, this, e))return;
    		e.setStatus(GEvent.STATUS_GO);
    	}
    	if(e.getStatus()==GEvent.STATUS_GO){
    		e.run(user);
    		if(e.getStatus()==GEvent.STATUS_END){
    			parser.checkOut(user, this, e);
    			if(e.isAutoReset())e.reset();
    		}
    	}
    }
    
    /**
     * A null eventID runs every event in table order; an unknown ID does nothing.
     */
    public void run(Object user,String eventID){
        if (eventID==null) {
            ObjectMap.Values<GEvent> events = eventTable.values();
            for (GEvent event:events) runEvent(user,event);
        } else runEvent(user,getEvent(eventID));
    }
    
    protected void parse(Object user,GEvent.SOrder order){
    	parser.parse(user, this, order);
    }
    
    /**
     * Only top-level entries named event are read. Each child becomes one event, stored under its
     * eventID header.
     */
    public void load(String fileName) {
        JsonReader reader = new JsonReader();
        JsonValue root = reader.parse(GRes.readTextFile(GRes.getScriptPath(fileName)));

        for (int i = 0; i < root.size; ++i) {
            String key = root.get(i).name;
            System.out.println("key name : " + key);
			if (key.equals("event")) {
                JsonValue events = root.get(i);

                for (int j = 0; j < events.size; ++j) {
                	GEvent.Data event = new GEvent.Data(events.get(j));
                	GEvent e = GEvent.newInstance(this, event);
                    eventTable.put(event.getHeader("eventID"), e);
                    System.out.println("put id : " +  event.getHeader("eventID"));
                }
            }
        }
    }
}
