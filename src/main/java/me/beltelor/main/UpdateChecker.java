package me.beltelor.main;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.bukkit.plugin.java.JavaPlugin;
import org.w3c.dom.Element;

/**
 * Reads the RSS feed of the plugin's released files, newest first, and compares the newest one's
 * version with the plugin's own.
 */
public class UpdateChecker {

	private final JavaPlugin plugin;
	private final String feed;
	private String version;
	private String link;

	public UpdateChecker(JavaPlugin plugin, String feed){
		this.plugin = plugin;
		this.feed = feed;
	}

	/**
	 * Reads the feed again; true when the newest item's version differs from the plugin's. False
	 * when the feed can't be read or its newest title holds no version number.
	 */
	public boolean updateNeeded(){
		try {
			URLConnection connection = new URL(feed).openConnection();
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);
			Element item;
			try (InputStream in = connection.getInputStream()) {
				item = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getElementsByTagName("item").item(0);
			}
			Matcher number = Pattern.compile("\\d+(\\.\\d+)*").matcher(item.getElementsByTagName("title").item(0).getTextContent());
			if (!number.find()) {
				return false;
			}
			version = number.group();
			link = item.getElementsByTagName("link").item(0).getTextContent().trim();
			return !version.equals(plugin.getDescription().getVersion());
		} catch (Exception e) {
			return false;
		}
	}

	public String getVersion(){
		return version;
	}

	public String getLink(){
		return link;
	}
}
