package android.support.v7.c.a;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

final class a
{
  // Inflates a <selector> colour state list; the framework does the parsing
  static ColorStateList a(Resources paramResources, XmlResourceParser paramXmlResourceParser, Resources.Theme paramTheme)
    throws XmlPullParserException, IOException
  {
    // The three-argument createFromXml needs API 23; the theme resolves theme-attribute references
    // inside the items.
    return ColorStateList.createFromXml(paramResources, paramXmlResourceParser, paramTheme);
  }
}
