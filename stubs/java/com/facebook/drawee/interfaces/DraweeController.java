// Stand-in for Fresco's DraweeController: what a DraweeView shows.
package com.facebook.drawee.interfaces;

public interface DraweeController {
}
