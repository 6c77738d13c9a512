/*
 * Holds one shooter's firing parameters and turns text definition files into arrays of them.
 * Loading runs in two steps per list: loadUserShooter or loadEnemyShooter reads a list file and
 * queues each listed file with GAssetsManager through shooterAssetLoad, which calls the static
 * load; the matching init method later fetches the parsed arrays and files them in the shared
 * shootersMap by short name, where getShooters finds them. A definition file is a series of
 * bracketed sections, each parsed by the instance load up to its end marker, and save writes the
 * same layout back. getAction turns the group timing fields into a GShooterAction.
 */
package com.fc.leilong.gameLogic.game;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.fc.leilong.core.action.exAction.GShooterAction;
import com.fc.leilong.core.util.GAssetsManager;
import com.fc.leilong.core.util.GRes;
import com.fc.leilong.gameLogic.flyer.base.Shooter;
import com.fc.leilong.gameLogic.flyer.bullet.BulletEnum;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Writer;
import java.util.HashMap;
import java.util.Vector;

public class GShooterData {
    /**
     * File names from the user list, kept so initUserShooter fetches exactly the files
     * loadUserShooter queued; initUserShooter needs loadUserShooter to run first, or this array is
     * null.
     */
    private static String[] userShooter;
    private static String[] enemyShooter;
    /**
     * Shared by user and enemy loading; a name found in both lists keeps whichever init method ran
     * last.
     */
    static HashMap<String, GShooterData[]> shootersMap = new HashMap();
    
    /**
     * Loader handed to GAssetsManager so queued shooter files are parsed by the static load.
     */
    static final GAssetsManager.GDataAssetLoad shooterAssetLoad
				= new GAssetsManager.GDataAssetLoad() {

		public Object load(String fileName, FileHandle file) {
			return GShooterData.load(file);
		}
	};
    
    /**
     * Returns null for any name that no init method has stored.
     */
    public static GShooterData [] getShooters(String name){
        return shootersMap.get(name);
    }
    
    public static void loadUserShooter(){
        // User files live under a user/ subfolder of the shooters path and are listed in that
        // folder's list.txt.
        String path = GRes.getShootersPath("user/" + "list.txt");
        userShooter = GData.loadList(path);
        for(int i=0; i < userShooter.length; i++){
            String fileName = "user/" + userShooter[i];
            path = GRes.getShootersPath(fileName);
            // Only queues the file; the parsed array is read back in initUserShooter.
            GAssetsManager.loadGameData(path, shooterAssetLoad);
        }
    }
    
    public static void initUserShooter(){
        for (int i = 0; i < userShooter.length; i++) {
            String fileName = "user/" + userShooter[i];
            String path = GRes.getShootersPath(fileName);
            // Fetches with the same path and loader used when queuing, so the lookup matches the
            // earlier request.
            GShooterData[] shooters = (GShooterData[]) GAssetsManager.getGameData(path, shooterAssetLoad);
            // The key drops the last three characters of the listed name, so a ten-character entry
            // is stored under its first seven.
            String shooterName = userShooter[i].substring(0,userShooter[i].length()-3);
            shootersMap.put(shooterName, shooters);
        }
    }
    
    public static void loadEnemyShooter(){
        // Enemy files and their list.txt sit directly in the shooters path, without the user/
        // prefix.
        String path = GRes.getShootersPath("list.txt");
        enemyShooter = GData.loadList(path);
        for(String file : enemyShooter){
            path = GRes.getShootersPath(file);
            GAssetsManager.loadGameData(path, shooterAssetLoad);
        }
    }
    
    public static void initEnemyShooter(){
        for (String file : enemyShooter) {
            String path = GRes.getShootersPath(file);
            GShooterData[] shooters = (GShooterData[]) GAssetsManager.getGameData(path, shooterAssetLoad);
            // Same three-character trim as the user names, into the same map.
            String shooterName = file.substring(0,file.length()-3);
            shootersMap.put(shooterName, shooters);
        }
    }
    
    
    /**
     * Parses a whole definition file into one GShooterData per bracketed section, in file order. A
     * file without any section yields an empty array; read errors surface as GdxRuntimeException
     * naming the file, and the reader is closed in every case.
     */
    public static GShooterData[] load(FileHandle fileHandle){
        InputStream input = fileHandle.read();
        GShooterData[] arr = null;
        BufferedReader reader = null;

        try {
            reader = new BufferedReader(new InputStreamReader(input), 512);
           
            String line = null;
            // Header phase: consumes lines until the first one starting with '[', which stays in
            // line for the section loop below.
            for(;;){
                line = reader.readLine();
                if(line == null) 
                    break;
                else{
                    line = line.trim();
                    if(line.equals("")){
                        continue;
                    }
                    if(line.charAt(0) == '['){
                       break;
                    }
                    
                    int pos = line.indexOf( "=" );
                    // Header lines without '=' are passed over; offX and offY values are parsed,
                    // so a malformed number there throws NumberFormatException.
                    if(pos >= 0){
                        String fieldName = line.substring( 0, pos ).trim();
                        String value = line.substring( pos + 1 ).trim();
                        if(fieldName.equals("offX")){
                            Float.parseFloat(value);
                        }else if(fieldName.equals("offY")){
                            Float.parseFloat(value);
                        }
                    }
                }
            }
            
            Vector<GShooterData> vector = new Vector();
            
            // If the header phase reached end of file, line is null and no section is read.
            while(line != null){
                line = line.trim();
                if(!line.equals("") ){
                    // Only a line that both starts with '[' and ends with ']' opens a section,
                    // e.g. [wave1] gives the name wave1; other lines between sections are ignored.
                    if(line.charAt(0)=='['  &&  line.charAt(line.length()-1)==']'){
                        GShooterData sd = new GShooterData();
                        sd.setName(line.substring(1, line.length()-1));
                        // The instance load consumes lines up to this section's end marker, so the
                        // next readLine starts after it.
                        sd.load(reader);
                        vector.add(sd);
                    }
                }
                line = reader.readLine();
            }
            // Copies the collected sections into an exactly sized array.
            arr = new GShooterData[vector.size()];
            vector.toArray(arr);
            
        } catch(IOException e) {
            throw new GdxRuntimeException("读取文件错误: " + fileHandle,  e);
        } finally {
            if (reader != null) try {
                reader.close();
            } catch (IOException ignored) {
            }
        }
        return arr;
    }
    
    
    /**
     * Section name taken from the bracketed header line.
     */
    protected String name;
    /**
     * x and y are written and read under the keys offX and offY.
     */
    protected float x;
    protected float y;
    protected int model;
    /**
     * Saved only in the extra block of sub-type 3 bullets; the text null reads back as a Java
     * null.
     */
    protected String shooterPath;
    protected int group;
    protected int num;
    protected float speed;
    protected float speedDelta;
    protected float degree;
    protected float degreeDelta;
    protected float groupDegreeDelta;
    protected float waitTime;
    protected float groupWaitTime;
    protected float delay;
    protected float duration;
    //extra
    protected float maxDeltaDegree;
    /**
     * minSpeed, maxSpeed, deltaSpeed and deltaSpeedChange make up the sub-type 2 extra block in
     * save.
     */
    protected float minSpeed;
    protected float maxSpeed;
    protected float deltaSpeed;
    protected boolean deltaSpeedChange;
    /**
     * Saved together with shooterPath for sub-type 3.
     */
    protected float burstTime;
    /**
     * Saved only for sub-type 4.
     */
    protected boolean canThrough;
    /**
     * Neither written by save nor read by load.
     */
    protected GShooterData []childShooter;
    
    /**
     * save calls getSubType on this, so it must be set before saving.
     */
    protected BulletEnum bulletType;
    
    /**
     * Only this constructor, the one the file parser uses, starts deltaSpeedChange as true; the
     * BulletEnum constructor leaves it false.
     */
    public GShooterData () {       
        deltaSpeedChange = true;
    }
    
    public GShooterData( BulletEnum type ){ 
        this.bulletType = type;
    }
    
    public String getName () {
        return name;
    }
    public void setName (String name) {
        this.name = name;
    }
    public float getX () {
        return x;
    }
    public void setX (float x) {
        this.x = x;
    }
    public float getY () {
        return y;
    }
    public void setY (float y) {
        this.y = y;
    }
    public void setPosition(float x, float y){
        this.x = x;
        this.y = y;
    }
    public BulletEnum getBulletType() {
        return bulletType;
    }

    public void setBulletType(BulletEnum bulletType) {
        this.bulletType = bulletType;
    }
    public int getModel() {
        return model;
    }
    
    public void setModel(int model) {
        this.model = model;
    }   
    
    public String getShooterPath() {
        return shooterPath;
    }
    
    public void setShooterPath(String shooterPath) {
        this.shooterPath = shooterPath;
    }
    
    public GShooterData[] getChildShooter() {
        return childShooter;
    }

    public void setChildShooter(GShooterData[] childShooter) {
        this.childShooter = childShooter;
    }
    
    public int getGroup() {
        return group;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public float getSpeed() {
        return speed;
    }

    public float getSpeedDelta() {
        return speedDelta;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setSpeedDelta(float speedDelta) {
        this.speedDelta = speedDelta;
    }

    public float getMaxSpeed() {
        return maxSpeed;
    }

    public void setMaxSpeed(float maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public float getMinSpeed() {
        return minSpeed;
    }

    public void setMinSpeed(float minSpeed) {
        this.minSpeed = minSpeed;
    }

    public float getDeltaSpeed() {
        return deltaSpeed;
    }

    public void setDeltaSpeed(float deltaSpeed) {
        this.deltaSpeed = deltaSpeed;
    }
    
    public float getDegree() {
        return degree;
    }

    public void setDegree(float degree) {
        this.degree = degree;
    }

    public float getDegreeDelta() {
        return degreeDelta;
    }

    public void setDegreeDelta(float degreeDelta) {
        this.degreeDelta = degreeDelta;
    }
    
    public float getGroupDegreeDelta() {
        return groupDegreeDelta;
    }

    public void setGroupDegreeDelta(float groupDegreeDelta) {
        this.groupDegreeDelta = groupDegreeDelta;
    }

    public float getMaxDeltaDegree() {
        return maxDeltaDegree;
    }

    public void setMaxDeltaDegree(float maxDeltaDegree) {
        this.maxDeltaDegree = maxDeltaDegree;
    }
    
    public void setDuration(float duration) {
        this.duration = duration;
    }

    public float getDuration() {
        return duration;
    }

    public float getWaitTime() {
        return waitTime;
    }

    public void setWaitTime(float wait) {
        this.waitTime = wait;
    }

    public float getGroupWaitTime() {
        return groupWaitTime;
    }

    public void setGroupWaitTime(float groupWaitTime) {
        this.groupWaitTime = groupWaitTime;
    }
    
    public float getDelay() {
        return delay;
    }

    public void setDelay(float delay) {
        this.delay = delay;
    }
    
    /**
     * Sets the same field as setCanThrough.
     */
    public void setCanThroguh(boolean can){
        this.canThrough = can;
    }
    
    /**
     * Same result as isCanThrough.
     */
    public boolean canThrough(){
        return canThrough;
    }
    
    public boolean isCanThrough() {
        return canThrough;
    }

    public void setCanThrough(boolean canThrough) {
        this.canThrough = canThrough;
    }

    public float getBurstTime() {
        return burstTime;
    }

    public void setBurstTime(float burstTime) {
        this.burstTime = burstTime;
    }

    public boolean isDeltaSpeedChange() {
        return deltaSpeedChange;
    }

    public void setDeltaSpeedChange(boolean deltaSpeedChange) {
        this.deltaSpeedChange = deltaSpeedChange;
    }
    
     
    /**
     * Only group, count, timing, angle step, speed step and delay go to groupShoot; position, base
     * degree, base speed and the extra fields are not passed here.
     */
    public GShooterAction getAction(Shooter shooter){
       return GShooterAction.groupShoot(shooter, group, groupWaitTime, groupDegreeDelta, num, waitTime, degreeDelta,
               speedDelta, delay);
    }
    
    public void setBullet(BulletEnum bulletEnum) {
        this.bulletType = bulletEnum;
    }
    
    
    /**
     * Writes one section in the layout the two load methods read back: a [name] line, dash-marked
     * block headings that load skips, key = value lines, and a closing - end - line.
     */
    public void save(Writer writer) throws IOException{
        
        String name = getName();
        writer.write("[" + name + "]\n");
        
        writer.write("- bullet -\n");
        // The bullet is stored as its sub-type number, while the instance load turns that number
        // back into a constant by indexing BulletEnum.values(), so a round trip returns the same
        // constant only when its sub-type equals its position in the enum.
        write(writer, "bulletType", bulletType.getSubType());
        write(writer, "model", model);
        
        writer.write("- base -\n");
        write(writer,"offX", getX());
        write(writer,"offY", getY());
        write(writer, "group", group);
        write(writer, "num", num);
        write(writer,"speed", speed);
        write(writer, "speedDelta", speedDelta);
        write(writer, "degree", degree);
        write(writer, "degreeDelta", degreeDelta);
        write(writer, "groupDegreeDelta", groupDegreeDelta);
        write(writer, "waitTime", waitTime);
        write(writer, "groupWaitTime", groupWaitTime);
        write(writer, "delay", delay);
        write(writer,"duration",duration);
        

        // The common bullet gets no extra block; a sub-type outside 1 to 4 gets the heading with
        // no fields.
        if(bulletType != BulletEnum.common){
            writer.write("- extra -\n");
            
            switch(bulletType.getSubType()){
                case 1:
                    write(writer,"maxDeltaDegree", maxDeltaDegree);
                    break;
                case 2:
                    write(writer,"minSpeed", minSpeed);
                    write(writer,"maxSpeed", maxSpeed);
                    write(writer,"deltaSpeed",deltaSpeed);
                    write(writer, "deltaSpeedChange", deltaSpeedChange);
                    break;
                case 3:
                    write(writer,"burstTime", burstTime);
                    // A null path is written as the text null, which load turns back into null.
                    write(writer,"shooterPath",shooterPath);
                    break;
                case 4:
                    write(writer, "canThrough",canThrough);
                    break;
            }
        }
        writer.write("- end -\n");

    }
    
    /**
     * Each overload writes key = value in Java's string form, e.g. a float 1.5 gives speed = 1.5
     * and true gives canThrough = true.
     */
    private void write(Writer writer, String fieldName, int fieldValue) throws IOException{
        writer.write(fieldName + " = " + fieldValue + "\n");
    }
    
    private void write(Writer writer, String fieldName, float fieldValue) throws IOException{
        writer.write(fieldName + " = " + fieldValue + "\n");
    }
    
    private void write(Writer writer, String fieldName,boolean fieldValue) throws IOException{
        writer.write(fieldName + " = " + fieldValue + "\n");
    }
    
    private void write(Writer writer, String fieldName, String fieldValue) throws IOException{
        writer.write(fieldName + " = " + fieldValue + "\n");
    }

    /**
     * Fills this object from the lines after its section header, stopping at - end - or end of
     * file. Blank lines and other lines starting with '-' are skipped, and unknown keys are
     * ignored, so extra keys in a file do no harm.
     */
    public void load(BufferedReader reader) throws IOException {
        try {
            String line = null;
            String fieldName = null;
            String value = null;
            int pos = 0;
            for(;;){
                line = reader.readLine();
                if(line == null) 
                    break;
                else{
                    line = line.trim();
                    if(line.equals("")){
                        continue;
                    }
                  
                    // Checked before the general dash test below, since the end marker also starts
                    // with '-'.
                    if(line.equals("- end -")){
                        break;
                    }               
                    
                    if(line.charAt(0) == '-'){
                        continue;
                    }
                    
                    // Every other line must contain '='; without one pos is -1, substring throws,
                    // and the error is rethrown below with the section name.
                    pos = line.indexOf( "=" );
                    fieldName = line.substring( 0, pos ).trim();
                    value = line.substring( pos + 1 ).trim();
                    
                    if(fieldName.equals("bulletType")){
                        // The number is an index into BulletEnum.values(); an index outside that
                        // range throws ArrayIndexOutOfBoundsException.
                        bulletType = BulletEnum.values()[Integer.parseInt(value)];
                        continue;
                    }                       
                    if(fieldName.equals("model")) {
                        model = Integer.parseInt(value);
                        continue;
                    }
                    if(fieldName.equals("offX")) {
                        setX( Float.parseFloat(value));
                        continue;
                    }
                    if(fieldName.equals("offY")) {
                        setY( Float.parseFloat(value));
                        continue;
                    }
                    if(fieldName.equals("group")) {
                        group = Integer.parseInt(value);
                        continue;
                    }
                    if(fieldName.equals("num")) {
                        num = Integer.parseInt(value);
                        continue;
                    }
                    if(fieldName.equals("speed")) {
                        speed = Float.parseFloat(value);
                        continue;
                    }
                    if(fieldName.equals("speedDelta")) {
                        speedDelta = Float.parseFloat(value);
                        continue;
                    }
                    if(fieldName.equals("degree")) {
                        degree = Float.parseFloat(value);
                        continue;
                    }
                    if(fieldName.equals("degreeDelta")) {
                        degreeDelta = Float.parseFloat(value);
                        continue;
                    }
                    if(fieldName.equals("groupDegreeDelta")) {
                        groupDegreeDelta = Float.parseFloat(value);
                        continue;
                    }
                    if(fieldName.equals("waitTime")) {
                        waitTime = Float.parseFloat(value);
                        continue;
                    }
                    if(fieldName.equals("groupWaitTime")) {
                        groupWaitTime = Float.parseFloat(value);
                        continue;
                    }
                    if(fieldName.equals("delay")) {
                        delay = Float.parseFloat(value);
                        continue;
                    }
                    if(fieldName.equals("duration")) {
                        duration = Float.parseFloat(value);
                        continue;
                    }
                    if(fieldName.equals("maxDeltaDegree")) {
                        maxDeltaDegree = Float.parseFloat(value);
                        continue;
                    }
                    if(fieldName.equals("minSpeed")) {
                        minSpeed = Float.parseFloat(value);
                        continue;
                    }
                    if(fieldName.equals("maxSpeed")) {
                        maxSpeed = Float.parseFloat(value);
                        continue;
                    }
                    if(fieldName.equals("deltaSpeed")) {
                        deltaSpeed = Float.parseFloat(value);
                        continue;
                    }
                    if(fieldName.equals("deltaSpeedChange")) {
                        // Boolean.parseBoolean gives true only for true in any letter case, so any
                        // other text reads as false.
                        deltaSpeedChange = Boolean.parseBoolean(value);
                        continue;
                    }
                    if(fieldName.equals("burstTime")) {
                        burstTime = Float.parseFloat(value);
                        continue;
                    }
                    if(fieldName.equals("canThrough")) {
                        canThrough = Boolean.parseBoolean(value);
                        continue;
                    }
                    if(fieldName.equals("shooterPath")) {
                        // The text null maps back to a Java null, matching how save writes a
                        // missing path.
                        if(value.equals("null"))
                            value = null;
                        shooterPath = value;
                        continue;
                    }
                    
                }
            }  
            
        }catch(RuntimeException e){
            // An unnamed object rethrows the original exception; a named one wraps it so the
            // message says which section failed. IOException from readLine is not caught here and
            // passes to the caller.
            if(getName() == null) throw e;
            throw new RuntimeException("Error parsing data: " + getName(), e);
        }
    }
    
    /**
     * Returns the trimmed text after the first colon of the next line, e.g. speed: 3 gives 3; a
     * line with no colon comes back whole and trimmed, since indexOf gives -1 and the cut starts
     * at 0.
     */
    static String readString (BufferedReader reader, String name) throws IOException {
	String line = reader.readLine();
	// End of input is reported with the name of the expected value.
	if (line == null) throw new IOException("Missing value: " + name);
	return line.substring(line.indexOf(":") + 1).trim();
    }
    
}
