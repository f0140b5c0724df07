// The example: run by AppLauncher (see README) on the app's Application and an activity.
// `host` is the launcher's loopback server, which serves a.png, b.png and c.png; `folder` holds
// the same images as local files.
var images = [host + 'a.png', host + 'b.png', host + 'c.png'];

require('com.valvatix.bugsense').setup('EXAMPLE-KEY');
Ti.API.info('bugsense: crash reporting started');

require('com.zalvelia.detectcalls');
Ti.App.addEventListener('detectcalls', function (e) { Ti.API.info('detectcalls: ' + e.type + ' ' + e.phonenumber); });

var grid = require('com.zalvelia.gridview').createGridView({images: images, columnCount: 3});
grid.addImage(folder + 'a.png');
grid.removeImage(0);
Ti.API.info('grid: ' + grid.count + ' images ' + JSON.stringify(grid.images) + ', columns ' + grid.columnCount);

var flow = require('com.zalvelia.droidflow').createDroidFlowView({images: images, selected: 1});
flow.addEventListener('change', function (e) { Ti.API.info('droidflow: change to ' + e.index); });
flow.setSelected(2);
Ti.API.info('droidflow: ' + flow.getImages().length + ' images');

var show = require('com.zalvelia.slideshow').createSlideShowView({
	images: [folder + 'a.png', folder + 'b.png', folder + 'c.png'], slideDuration: 2000, transitionDuration: 500});
show.next();
show.start();
Ti.API.info('slideshow: every ' + show.slideDuration + ' ms, fading in ' + show.transitionDuration + ' ms');

var radio = require('com.zalvelia.radioplayer');
var player = radio.createRadioPlayer({url: host + 'live'});
player.addEventListener('change', function (e) { Ti.API.info('radio: state ' + e.state + (e.state === player.STATE_PLAYING ? ' (playing)' : '')); });
player.start();
player.volume = 0.5;
Ti.API.info('radio: ' + radio.example() + ', url ' + player.url);

var barcode = require('com.misalia.barcode');
barcode.addEventListener('success', function (e) { Ti.API.info('barcode: ' + e.format + ' ' + e.result); });
barcode.scan(null);
