/*
 * Tests whether a line segment touches an axis-aligned rectangle using region codes. Shared
 * outside bits reject at once, simple combinations accept at once, and only segments with both
 * ends outside get edge-crossing tests.
 */
package geometry;

public abstract class LineRectIntersect {
  // region code: bit 3 above, bit 2 below, bit 1 right, bit 0 left of the rectangle
  private static short outcode(float pX, float pY, float rectX, float rectY, float rectMaxX, float rectMaxY) {
    short out = 0;
    if (pY > rectMaxY) {
      out |= 1 << 3;
    } else if (pY < rectY) {
      out |= 1 << 2;
    }
    if (pX > rectMaxX) {
      out |= 1 << 1;
    } else if (pX < rectX) {
      out |= 1;
    }
    return out;
  }

  public static boolean intersects(float p1X, float p1Y, float p2X, float p2Y, float rectX, float rectY, float rectMaxX, float rectMaxY) {
    short outcodeP1 = outcode(p1X, p1Y, rectX, rectY, rectMaxX, rectMaxY);
    short outcodeP2 = outcode(p2X, p2Y, rectX, rectY, rectMaxX, rectMaxY);
    if ((outcodeP1 & outcodeP2) != 0) {
      return false;
    }

    short outcodeOut = (short) (outcodeP1 | outcodeP2);
    if ((outcodeOut & 3) == 0) {
      return true;
    }
    // Neither end lies above or below, so a segment crossing from left to right passes through;
    // e.g. rectangle 0..10 with (-5,5) and (15,5) gives codes 1 and 2, AND 0, OR 3, and this test
    // accepts.
    if ((outcodeOut & (1 << 2 | 1 << 3)) == 0) {
      return true;
    }

    if (outcodeP1 != 0 && outcodeP2 != 0) {
      float dy = p2Y - p1Y;
      float dx = p2X - p1X;
      float yAtEdge = (rectMaxX - p1X) * dy / dx + p1Y;
      if (rectY <= yAtEdge && yAtEdge <= rectMaxY) {
        return true;
      }
      yAtEdge = (rectX - p1X) * dy / dx + p1Y;
      if (rectY <= yAtEdge && yAtEdge <= rectMaxY) {
        return true;
      }
      float xAtEdge = (rectMaxY - p1Y) * dx / dy + p1X;
      if (rectX <= xAtEdge && xAtEdge <= rectMaxX) {
        return true;
      }
      xAtEdge = p1X + (rectY - p1Y) * dx / dy;
      if (rectX <= xAtEdge && xAtEdge <= rectMaxX) {
        return true;
      }
    } else {
      // One end lies inside, so the segment touches the rectangle.
      return true;
    }
    return false;
  }
}
