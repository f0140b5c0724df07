/*
 * Serves packed script assets by path. A fixed table maps each path to an offset and a length
 * within one shared byte array, and readAsset passes that slice to a decoder found by reflection
 * before it builds a String. Both static tables are built once when the class loads, the byte
 * array first because it is declared first, and neither changes afterward. A path that is not in
 * the table yields null, while a listed path whose decode fails yields an empty string.
 */
package com.quaridex.marbella;

import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.util.KrollAssetHelper;

public class AssetCryptImpl implements KrollAssetHelper.AssetCrypt
{
	// This is called for Strings which come from the Assets.
	// The packed bytes are filtered before the String is built.
	@Override
	public String readAsset(String path) {
		// The lookup is an exact string match on the relative path with no normalisation, so a
		// leading slash or a difference in case misses and returns null.
		Range range = assets.get(path);
		
		// No charset is passed, so the String is built with the platform default charset. A failed
		// decode gives an empty array and therefore "" rather than null, which lets callers tell
		// an unknown path from a failed decode.
		return (range == null) ? null : new String(filterDataInRange(assetsBytes, range.offset, range.length));
	}

	// Looks up TiVerify by reflection and lets it decode the given range;
	// on any failure an empty array is returned.
	private static byte[] filterDataInRange(byte[] bytes, int offset, int length) {
		byte[] result;
		try {
			// Because the class is resolved at run time, this class compiles and loads without
			// TiVerify on the classpath. If TiVerify is absent at run time, the
			// ClassNotFoundException ends up in the catch below.
			Class verifyClass = Class.forName("org.appcelerator.titanium.TiVerify");
			// bytes.getClass() is byte[].class, so the lookup matches filterDataInRange(byte[],
			// int, int). For a static method, Method.invoke ignores the receiver argument.
			result = (byte[]) verifyClass.getMethod("filterDataInRange", bytes.getClass(), int.class, int.class)
					.invoke(verifyClass, bytes, offset, length);
		} catch (Exception e) {
			// Catching Exception covers a missing class or method, an InvocationTargetException
			// thrown by the decoder, and a ClassCastException if the result is not a byte[].
			Log.e("AssetCryptImpl", "Unable to load asset data.", e);
			result = new byte[0];
		}
		return result;
	}

	/**
	 * Describes one slice of assetsBytes: offset is the start index and length is the byte count.
	 */
	private static class Range {
		int offset;
		int length;
		public Range(int offset, int length) {
			this.offset = offset;
			this.length = length;
		}
	}

	/**
	 * ISO-8859-1 encodes each char from 0 to 255 as exactly one byte, so a char's index in the
	 * buffer equals its byte index here. array() returns the whole backing array, and the Range
	 * offsets index it from position 0.
	 */
	private static final byte[] assetsBytes = Charset.forName("ISO-8859-1").encode(initAssetsBytes()).array();

	/**
	 * This field is declared after assetsBytes, so static initialisation fills the byte array
	 * before this map is built.
	 */
	private static final Map<String, Range> assets = initAssets();
	private static Map<String,Range> initAssets() {
		Map<String,Range> result = new HashMap<String,Range>();
		// The ranges are packed end to end, with each offset equal to the previous offset plus its
		// length. For example, 0 + 9456 = 9456 is the next entry's offset and 9456 + 12912 = 22368
		// the one after. The last range ends at 522704 + 5280 = 527984, so the byte array must be
		// at least that long.
		result.put("windows/Books/BooksDetailWindow.js", new Range(0, 9456));
		result.put("windows/Items/ItemsDetailWindow.js", new Range(9456, 12912));
		result.put("lib/PushNotifications.js", new Range(22368, 3936));
		result.put("windows/Profile/ProfileWindow.js", new Range(26304, 17856));
		result.put("windows/News/GNewsDetailWindow.js", new Range(44160, 4144));
		result.put("lib/Client.js", new Range(48304, 9040));
		result.put("windows/News/NewsDetailWindow.js", new Range(57344, 12880));
		result.put("lib/twitter.js", new Range(70224, 6208));
		result.put("windows/Twitter/TwitterDetailWindow.js", new Range(76432, 5424));
		result.put("windows/Events/EventsWindow.js", new Range(81856, 9952));
		result.put("ti.gcp.js", new Range(91808, 4544));
		result.put("windows/News/NewsWebView.js", new Range(96352, 160));
		result.put("windows/Deals/DealsDetailWindow.js", new Range(96512, 8672));
		result.put("lib/qrcode.js", new Range(105184, 13856));
		result.put("lib/cache.js", new Range(119040, 1872));
		result.put("lib/ManagedMapView.js", new Range(120912, 1360));
		result.put("lib/placesapi.js", new Range(122272, 1248));
		result.put("windows/About/AboutWindow.js", new Range(123520, 5904));
		result.put("lib/jsOAuth-1.3.3.js", new Range(129424, 11392));
		result.put("lib/google.js", new Range(140816, 6144));
		result.put("windows/Wall/WallPlacesWindow.js", new Range(146960, 5600));
		result.put("windows/Videos/VideosWindow.js", new Range(152560, 9280));
		result.put("windows/Phones/PhonesWindow.js", new Range(161840, 5072));
		result.put("windows/Radio/RadioWindow.js", new Range(166912, 7136));
		result.put("lib/initApp.js", new Range(174048, 8432));
		result.put("lib/radioPlayer.js", new Range(182480, 2144));
		result.put("windows/Ranking/RankingWindow.js", new Range(184624, 4416));
		result.put("windows/Places/MapWindow.js", new Range(189040, 8592));
		result.put("lib/favorites.js", new Range(197632, 1552));
		result.put("lib/reminderToRate.js", new Range(199184, 928));
		result.put("lib/tools.js", new Range(200112, 24128));
		result.put("lib/admob.js", new Range(224240, 656));
		result.put("windows/Twitter/TwitterWindow.js", new Range(224896, 10864));
		result.put("windows/Albums/AlbumsDetailWindow.js", new Range(235760, 9824));
		result.put("windows/Deals/DealsWindow.js", new Range(245584, 3824));
		result.put("lib/progressIndicator.js", new Range(249408, 1328));
		result.put("lib/log.js", new Range(250736, 208));
		result.put("app.js", new Range(250944, 2176));
		result.put("windows/Albums/AlbumsWindow.js", new Range(253120, 8032));
		result.put("windows/SettingsWindow.js", new Range(261152, 4096));
		result.put("lib/actions.js", new Range(265248, 10848));
		result.put("windows/Videos/VideosDetailWindow.js", new Range(276096, 14528));
		result.put("windows/Qr/QrWindow.js", new Range(290624, 4240));
		result.put("windows/RedirectWindow.js", new Range(294864, 1056));
		result.put("windows/Photocards/PhotocardsWindow.js", new Range(295920, 5184));
		result.put("lib/copySound2Sdcard.js", new Range(301104, 544));
		result.put("windows/Audios/AudiosWindow.js", new Range(301648, 11744));
		result.put("windows/Mailing/MailingWindow.js", new Range(313392, 9952));
		result.put("windows/Features/FeaturesWindow.js", new Range(323344, 2688));
		result.put("windows/PreviewWindow.js", new Range(326032, 5584));
		result.put("windows/Photos/PhotosDetailWindow.js", new Range(331616, 4992));
		result.put("windows/Menus/MenusWindow.js", new Range(336608, 4784));
		result.put("windows/Items/ItemsWindow.js", new Range(341392, 8448));
		result.put("lib/theme.js", new Range(349840, 624));
		result.put("windows/BrowserWindow.js", new Range(350464, 11616));
		result.put("windows/Places/PlacesDetailWindow.js", new Range(362080, 13408));
		result.put("windows/HtmlWindow.js", new Range(375488, 5872));
		result.put("windows/Books/BooksWindow.js", new Range(381360, 7840));
		result.put("lib/activityIndicator.js", new Range(389200, 720));
		result.put("windows/News/NewsWindow.js", new Range(389920, 10368));
		result.put("windows/Places/PlacesWindow.js", new Range(400288, 12288));
		result.put("windows/Wall/WallDetailWindow.js", new Range(412576, 7920));
		result.put("windows/Menus/MenusWindow - copia.js", new Range(420496, 3792));
		result.put("windows/Wall/WallWindow.js", new Range(424288, 6784));
		result.put("windows/CopyrightWindow.js", new Range(431072, 4912));
		result.put("windows/Links/LinksWindow.js", new Range(435984, 5008));
		result.put("windows/Tv/TvWindow.js", new Range(440992, 7184));
		result.put("windows/Photos/PhotosWindow.js", new Range(448176, 4560));
		result.put("lib/getRemoteFile.js", new Range(452736, 880));
		result.put("windows/Menus/MenusDetailWindow.js", new Range(453616, 9120));
		result.put("windows/MainWindow.js", new Range(462736, 13952));
		result.put("lib/datetime.js", new Range(476688, 4832));
		result.put("windows/Events/EventsDetailWindow.js", new Range(481520, 14576));
		result.put("lib/ui.js", new Range(496096, 176));
		result.put("windows/Favorites/FavoritesWindow.js", new Range(496272, 5360));
		result.put("windows/Wall/WallPostWindow.js", new Range(501632, 14880));
		result.put("windows/News/CommentsWindow.js", new Range(516512, 2096));
		result.put("lib/cachedImageView.js", new Range(518608, 736));
		result.put("lib/audioPlayer.js", new Range(519344, 3360));
		result.put("lib/pocket.js", new Range(522704, 5280));
		// The map is wrapped read-only, so the shared table cannot change after class loading, and
		// any put on it throws UnsupportedOperationException.
		return Collections.unmodifiableMap(result);
	}

	/**
	 * The packed scripts are the app's hidden resources, which this project does not hold: the
	 * buffer is empty, so a listed path reads as a failed decode.
	 */
	private static CharBuffer initAssetsBytes() {
		return CharBuffer.allocate(0);
	}
}
