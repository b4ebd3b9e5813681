/*
 * Turns a small SVG document into a Picture. It streams the XML with a pull parser and sets the
 * canvas transform from the viewBox when it meets the svg element. It then draws each rect,
 * circle, ellipse, polygon and path in solid black as it arrives. Only geometry attributes are
 * read, so styling is ignored. numbers and attr pull numeric values out of attribute text, and
 * parsePath turns a d attribute into a Path.
 */
package com.prirarix.whistle.common.widget.svgandroid;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Picture;
import android.graphics.RectF;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 把简单的SVG（rect、circle、ellipse、polygon、path的M/L/H/V/C/Q/Z命令）按viewBox缩放画成黑色的Picture，用作图片遮罩
 */
public final class SvgDecoder {
    /**
     * Each token is either a single command letter or a number with an optional sign, decimal
     * point and exponent. Commas and spaces are skipped, and 10-5 splits into 10 and -5.
     */
    private static final Pattern TOKEN = Pattern.compile("[A-Za-z]|-?[0-9]*\\.?[0-9]+(?:[eE]-?[0-9]+)?");

    /** 解码结果 */
    public static final class Svg {
        public final Picture picture;

        Svg(Picture picture) {
            this.picture = picture;
        }
    }

    private SvgDecoder() {
    }

    public static Svg decode(InputStream in, int left, int top, int width, int height) {
        Picture picture = new Picture();
        // The recording is sized left+width by top+height, so shapes shifted by left and top fit
        // inside it.
        Canvas canvas = picture.beginRecording(left + width, top + height);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xff000000);
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, null);
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type != XmlPullParser.START_TAG) {
                    continue;
                }
                String name = parser.getName();
                if ("svg".equals(name)) {
                    float[] box = numbers(parser.getAttributeValue(null, "viewBox"));
                    canvas.translate(left, top);
                    // Example: a width of 48 and a viewBox of 0 0 24 24 scale both axes by 2. A
                    // missing or malformed viewBox leaves only the left/top shift, so SVG units
                    // map one to one.
                    if (box.length == 4 && box[2] > 0 && box[3] > 0) {
                        canvas.scale(width / box[2], height / box[3]);
                        canvas.translate(-box[0], -box[1]);
                    }
                } else if ("rect".equals(name)) {
                    float x = attr(parser, "x"), y = attr(parser, "y");
                    canvas.drawRect(x, y, x + attr(parser, "width"), y + attr(parser, "height"), paint);
                } else if ("circle".equals(name)) {
                    canvas.drawCircle(attr(parser, "cx"), attr(parser, "cy"), attr(parser, "r"), paint);
                } else if ("ellipse".equals(name)) {
                    float cx = attr(parser, "cx"), cy = attr(parser, "cy"), rx = attr(parser, "rx"), ry = attr(parser, "ry");
                    canvas.drawOval(new RectF(cx - rx, cy - ry, cx + rx, cy + ry), paint);
                } else if ("polygon".equals(name)) {
                    float[] p = numbers(parser.getAttributeValue(null, "points"));
                    Path path = new Path();
                    // Points are read in x,y pairs. An odd trailing number is dropped, and an
                    // empty list gives an empty closed path.
                    for (int i = 0; i + 1 < p.length; i += 2) {
                        if (i == 0) {
                            path.moveTo(p[i], p[i + 1]);
                        } else {
                            path.lineTo(p[i], p[i + 1]);
                        }
                    }
                    path.close();
                    canvas.drawPath(path, paint);
                } else if ("path".equals(name)) {
                    canvas.drawPath(parsePath(parser.getAttributeValue(null, "d")), paint);
                }
            }
        } catch (Exception e) {
            // A parse or number error stops all further elements. The Picture is still ended and
            // returned with whatever was drawn before the error.
            e.printStackTrace();
        }
        picture.endRecording();
        return new Svg(picture);
    }

    private static float attr(XmlPullParser parser, String name) {
        String value = parser.getAttributeValue(null, name);
        float[] n = numbers(value);
        // A missing or non-numeric attribute counts as 0.
        return n.length > 0 ? n[0] : 0;
    }

    private static float[] numbers(String text) {
        if (text == null) {
            return new float[0];
        }
        Matcher m = Pattern.compile("-?[0-9]*\\.?[0-9]+").matcher(text);
        // Each match uses at least one character, so text.length() slots are always enough. Only
        // the filled part is copied out afterwards.
        float[] values = new float[text.length()];
        int count = 0;
        while (m.find()) {
            values[count++] = Float.parseFloat(m.group());
        }
        float[] result = new float[count];
        System.arraycopy(values, 0, result, 0, count);
        return result;
    }

    /** path的d属性：M L H V C Q Z（大写绝对、小写相对） */
    static Path parsePath(String d) {
        Path path = new Path();
        Matcher m = TOKEN.matcher(d == null ? "" : d);
        java.util.List<String> tokens = new java.util.ArrayList<String>();
        while (m.find()) {
            tokens.add(m.group());
        }
        float x = 0, y = 0;
        char command = 'M';
        int i = 0;
        // A command letter stays in force for the numbers that follow it, so L 1 2 3 4 draws two
        // lines.
        while (i < tokens.size()) {
            if (Character.isLetter(tokens.get(i).charAt(0))) {
                command = tokens.get(i++).charAt(0);
                if (command == 'Z' || command == 'z') {
                    path.close();
                    continue;
                }
            }
            boolean rel = Character.isLowerCase(command);
            // Relative commands add the current point to every coordinate, including both control
            // points of C and Q.
            float dx = rel ? x : 0, dy = rel ? y : 0;
            switch (Character.toUpperCase(command)) {
                case 'M':
                    // A command with too few numbers makes tokens.get throw, which ends parsing in
                    // decode's catch.
                    x = dx + Float.parseFloat(tokens.get(i++));
                    y = dy + Float.parseFloat(tokens.get(i++));
                    path.moveTo(x, y);
                    // Extra pairs after a move become lines: m 10 10 5 0 z moves to 10,10, draws a
                    // line to 15,10 and closes.
                    command = rel ? 'l' : 'L';
                    break;
                case 'L':
                    x = dx + Float.parseFloat(tokens.get(i++));
                    y = dy + Float.parseFloat(tokens.get(i++));
                    path.lineTo(x, y);
                    break;
                case 'H':
                    x = dx + Float.parseFloat(tokens.get(i++));
                    path.lineTo(x, y);
                    break;
                case 'V':
                    y = dy + Float.parseFloat(tokens.get(i++));
                    path.lineTo(x, y);
                    break;
                case 'C':
                    float[] c = new float[6];
                    for (int k = 0; k < 6; k++) {
                        c[k] = (k % 2 == 0 ? dx : dy) + Float.parseFloat(tokens.get(i++));
                    }
                    path.cubicTo(c[0], c[1], c[2], c[3], c[4], c[5]);
                    x = c[4];
                    y = c[5];
                    break;
                case 'Q':
                    float[] q = new float[4];
                    for (int k = 0; k < 4; k++) {
                        q[k] = (k % 2 == 0 ? dx : dy) + Float.parseFloat(tokens.get(i++));
                    }
                    path.quadTo(q[0], q[1], q[2], q[3]);
                    x = q[2];
                    y = q[3];
                    break;
                default:
                    // Unknown commands, such as arcs, skip one token per pass, so all their
                    // arguments are discarded.
                    i++;
                    break;
            }
        }
        return path;
    }
}
