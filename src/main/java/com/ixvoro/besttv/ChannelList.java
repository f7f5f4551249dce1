/*
 * Builds the list of channel groups the player shows, either from list.db in app storage or from
 * .txt files in a folder on external storage. Each line is "name,url", and several URLs can be
 * joined by '#'. One counter numbers the channels across every group, and findPosition maps a
 * number back to a group and index. addFavorites copies channels into group 0 by stored group and
 * position pairs, so it depends on a load having put the favourites group first. Static helpers
 * list, save and delete the folder's files, and saving or deleting reloads channels through
 * PlayerActivity.
 */
package com.ixvoro.besttv;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelList extends ArrayList<ChannelGroup> {
	/**
	 * Next channel number to hand out. It starts at 1 and grows by one for each channel either
	 * loader adds, so numbers keep rising across groups and across both loaders.
	 */
	private int itemCounter = 1;
	/**
	 * Text of list.db after trimming and turning CRLF into LF.
	 */
	private String listText;
	/**
	 * The context is not used, so a new list stays empty until a load method runs.
	 */
	public ChannelList(Context context) {
	}
	
    // Deletes the idx-th file (1-based) of the cache folder
    public static void deleteCacheFile(int idx)
    {
    	try
        {
            // Every entry in the folder is counted, not only .txt files, the same way
            // buildCacheJson numbers its ids, so an id from that JSON is the idx to pass here.
            File[] files = new File(cacheDir).listFiles();
            if (null != files)
            {
            	int i = 0;
            	for (File f : files)
                {
            		i++;
            		if (i == idx)
                    {
                        f.delete();
                    }
                }
                // Channels are reloaded even when no entry matched, for example with idx 0 or an
                // idx past the last entry.
                PlayerActivity.loadChannels();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    public static void saveCacheFile(String categoryName, String fullText)
    {
        try
        {
            // The name is joined into the path as it is. When it resolves outside the cache
            // folder, for example "../x", the check below returns without writing anything.
            File target = new File(cacheDir + "/" + categoryName + ".txt");
            if (!isInsideCacheDir(target))
                return;
            // An existing file with the same name is overwritten, and the text is written as
            // UTF-8.
            FileOutputStream outputStream = new FileOutputStream(target);
            OutputStreamWriter writer = new OutputStreamWriter(outputStream, "UTF-8");
            writer.write(fullText);
            // The writer is closed before the stream so its buffered characters reach the file.
            // Any IOException on the way is printed and skips the channel reload.
            writer.close();
            outputStream.close();
            PlayerActivity.loadChannels();
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }
    
    private static boolean isInsideCacheDir(File file) throws IOException
    {
        String base = new File(cacheDir).getCanonicalPath();
        // A trailing separator is added so that a sibling folder sharing the prefix does not count
        // as inside. For example, base /sdcard/App becomes /sdcard/App/, which does not match
        // /sdcard/AppOld/a.txt.
        if (!base.endsWith(File.separator))
            base = base + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }
    
    /**
     * Returns {"data":[{"id","name","data"}, ...]} with one entry per .txt file in the cache
     * folder, creating the folder first when it is missing.
     */
    public static JSONObject buildCacheJson()
    {
        int fileNumber = 0;
        JSONObject result = new JSONObject();
        File cache = new File(cacheDir);
        if (!cache.exists())
            cache.mkdirs();
        try
        {
            File[] files = cache.listFiles();
            if (files != null)
            {
            	JSONArray categories = new JSONArray();
                for (File file : files)
                {
                	// The count rises for every entry, including non-.txt ones, so ids can skip
                	// numbers. With a.txt, b.jpg and c.txt the ids are "1" and "3", which matches
                	// the counting in deleteCacheFile.
                	fileNumber++;
                	String fileName = file.getName();
                    if (fileName.endsWith(".txt"))
                    {
                        // The category name is everything before the last dot, so x.y.txt gives
                        // x.y.
                        String cateName = fileName.substring(0, fileName.lastIndexOf("."));

                        JSONObject cateJson = new JSONObject();
                        cateJson.put("id", "" + fileNumber);
                        cateJson.put("name", cateName);

                        String text = "";
                        try {
                            FileReader fr = new FileReader(file);
                            BufferedReader br = new BufferedReader(fr);

                            while (true)
                            {
                            	String line = br.readLine();
                            	if (line != null) {
                            		// Only lines that contain a comma are kept, each ended with
                            		// CRLF. On a read error the lines gathered so far are still
                            		// stored.
                            		if (line.contains(",")) {
                            			text += line + "\r\n";
                            		}
                            	}
                            	else break;
                            }
                            br.close();
                            fr.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        cateJson.put("data", text);
                        categories.put(cateJson);
                    }
                }
                result.put("data", categories);
                return result;
            }
            // Reached only when listFiles returned null. A JSONException instead returns result as
            // it stood when the exception was thrown.
            result = null;
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return result;
    }
	
	public void loadFromListDb() {
		// Any exception ends loading silently and keeps the groups built up to that point.
		try {
			// On a fresh list this empty favourites group sits at index 0, where addFavorites
			// appends its channels.
			ChannelGroup group = new ChannelGroup();
			group.name = "我的收藏";
			group.channels = new ArrayList();
			add(group);
			
			// Line endings are normalised so that splitting on "\n" also works for files with CRLF
			// endings.
			listText = IoUtils.readFile(PlayerActivity.appContext, "list.db").trim();
			listText = listText.replace("\r\n", "\n");
			String[] list = listText.split("\n");
			for (String line : list) {
				// Lines without a comma are skipped completely.
				if (line.contains(",")) {
		            // A #genre# line starts a new group. Its text before the first comma is split
		            // at '_' into name and password, so "Sports_1234,#genre#" gives name Sports
		            // and password 1234. A heading ending in '_' has no second part, and the
		            // out-of-bounds exception ends the whole load.
		            if(line.contains("#genre#")) {
		            	group = new ChannelGroup();
		            	if (line.contains(",")) {
		            		String[] arr = line.split(",");
		            		String heading = arr[0];       // group name
		            		if (heading.contains("_")) {
		            			group.name = heading.split("_")[0];
		            			group.password = heading.split("_")[1];
		            		} else {
		            			group.name = heading;
		            			group.password = "";
		            		}
		            	} else {
		            		group.name = "分类格式有误";
		            	}
		            	add(group);
		            } else if (line.contains(",")) {
		            	Channel channel = new Channel();
		            	// The name is the text before the first comma, and the rest splits on '#'
		            	// into sources, so "News,u1#u2" gives two sources. The channel goes to the
		            	// last group added, which is the favourites group for lines that come
		            	// before any #genre# line.
		            	int pos = line.indexOf(",");
		            	channel.num = this.itemCounter; // id
		            	channel.name = line.substring(0, pos); // name
		            	String url = line.substring(pos + 1);
		            	if (url.contains("#")) {
		            		for (String item : url.split("#")) {
		            			channel.sources.add(item);
		            		}
		            	} else {
		            		channel.sources.add(url);
		            	}
		            	get(size() - 1).channels.add(channel);
		            	this.itemCounter++;
		            }
				}
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Each favourite stores a group index (type) and a position. The Channel object found there is
	 * appended to group 0, so the same instance is in two groups and shares its num. The first
	 * index that does not exist throws, and the remaining favourites are dropped silently.
	 */
	public void addFavorites(FavoriteList favorites)
	{
		try {
			for (int i = 0; i < favorites.size(); i++) {
				int type = favorites.get(i).type;
				int pos = favorites.get(i).pos;
				ChannelGroup group = get(type);
				Channel channel = group.channels.get(pos);
				group = get(0);
				group.channels.add(channel);
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Scans the groups in order and returns the first match as type (group index) and pos (index
	 * in the group). Group 0 is scanned first, so a channel copied into favourites is found there
	 * before its own group. An unknown number falls back to 0 and 0.
	 */
	public HashMap findPosition(int num) {
		HashMap hashMap = new HashMap();
		for (int i = 0; i < size(); i++) {
			ChannelGroup group = get(i);
			for (int j = 0; j < group.channels.size(); j++) {
				Channel channel = group.channels.get(j);
				if (num == channel.num) {
					hashMap.put("type", i);
					hashMap.put("pos", j);
					return hashMap;
				}
			}
		}
        hashMap.put("type", 0);
        hashMap.put("pos", 0);
        return hashMap;		
	}
	
	/**
	 * Computed once when this class is initialised, from SplashActivity.appName. If the class
	 * loads before onCreate replaces that name, the default name is used.
	 */
	public static final String cacheDir = Environment.getExternalStorageDirectory().getPath() + "/" + SplashActivity.appName;
    /**
     * Makes one group per .txt file in cacheDir, in the order given by SegmentOrderComparator, and
     * merges lines that share a channel name into one channel.
     */
    public void loadFromFolder()
    {
        try
        {
            ChannelGroup group = new ChannelGroup();
            File folder = new File(cacheDir);
            if (!folder.exists())
                folder.mkdirs();
            File[] fileArray = folder.listFiles();
            if (fileArray != null)
            {
            	List files = new ArrayList();
                for (File f : fileArray)
                {
                	// Subfolders and files not ending in .txt are dropped before sorting.
                	if (f.isFile() && f.getName().endsWith(".txt"))
                		files.add(f);
                }
                Collections.sort(files, new SegmentOrderComparator(this));
                Iterator iterator = files.iterator();
                while (iterator.hasNext())
                {
                    File file = (File)iterator.next();
                    String name = file.getName();
                    group = new ChannelGroup();
                    if (name.endsWith(".txt"))
                    {
                    	// Only the part after the first '#' is kept, so 01#News.txt becomes
                    	// News.txt. A name with a second '#' keeps only the middle part.
                    	if (name.contains("#"))
                    		name = name.split("#")[1];
                    	// A '_' that is not the first character splits the name into group name
                    	// and password. News_123.txt gives name News and password 123, the
                    	// password being taken from the name without its extension. _News.txt is
                    	// used whole as the name.
                    	if (name.contains("_") && 
                    		(name.indexOf("_") > 0) && (name.indexOf("_") < name.length() - 1))
                        {
                    		group.name = name.split("_")[0];
                    		group.password = name.substring(0, name.lastIndexOf(".")).split("_")[1];
                    	}
                    	else
                    	{
                    		group.name = name.substring(0, name.lastIndexOf("."));
                    		group.password = "";
                    	}
                    	try
                    	{
                       		FileReader fileReader = new FileReader(file);
                       		BufferedReader bufferedReader = new BufferedReader(fileReader);
                       		String channelName = "";
                       		ArrayList channelNames = new ArrayList();
                       		ArrayList channelUrls = new ArrayList();
                       		// Lines with the same channel name are merged into one channel
                       		while (true)
                       		{
                       			String line = bufferedReader.readLine();
                       			if (line != null) {
                       				if (line.contains(",")) {
                       					int spos = line.indexOf(",");
                       					channelName = line.substring(0, spos);
                       					String urlText = line.substring(spos + 1);
                       					ArrayList urls = new ArrayList();
                        				if (urlText.contains("#")) {
                            				for (String partUrl : urlText.split("#")) {
                            					urls.add(partUrl);
                            				}
                        				} else {
                        					urls.add(urlText);
                        				}
                        				// channelNames and channelUrls are parallel lists, so
                        				// index k of one names the channel whose URL list is index
                        				// k of the other, in first-seen order. The lines "A,u1"
                        				// and then "A,u2#u3" give one channel A with sources u1,
                        				// u2 and u3.
                        				if (!channelNames.contains(channelName)) {
                        					channelNames.add(channelName);
                        					channelUrls.add(urls);
                        				} else {
                            				ArrayList knownUrls = (ArrayList) channelUrls.get(channelNames.indexOf(channelName));
                        					knownUrls.addAll(urls);
                        				}
                        			}
                        		} else {
                        			break;
                        		}
                        	}
                       		// Numbers are given only after the whole file is read, in first-seen
                       		// order, and continue from the previous file's last number.
                       		for (int i = 0; i < channelNames.size(); i++) {
		            			Channel channel = new Channel();
		            			channel.num = this.itemCounter;
		            			channel.name = (String)channelNames.get(i);
		            			channel.sources = (ArrayList) channelUrls.get(i);
		            			group.channels.add(channel);
		            			this.itemCounter++;
		            		}
                       		bufferedReader.close();
                       		fileReader.close();
                       		// The group is added even when it has no channels. An IOException
                       		// while reading leaves this file's group out of the list.
                       		add(group);
                    	}
                       	catch (IOException e)
                       	{
                       		e.printStackTrace();
                    	}
                    }
                }
            }
        }
        catch (Exception e1)
        {
        }
    }
	
	/**
	 * Number of the last channel in the last group. It returns 0 when there are no groups or that
	 * group is empty, because the exception is swallowed.
	 */
	public int lastItemId() {
		try {
			ChannelGroup g = get(size() - 1);
			Channel c = g.channels.get(g.channels.size() - 1);
			return c.num;
		} catch (Exception e) {
		}
		return 0;
	}
	
    /**
     * Joins each group's JSON into one array, with commas only between elements.
     */
    public String toJson() {
        String jsonString = "[";
        for (int i = 0; i < size(); i++) {
            if (i == 0) {
                jsonString = jsonString + get(i).toJson();
            } else {
                jsonString = jsonString + "," + get(i).toJson();
            }
        }
        return jsonString + "]";
    }
}
