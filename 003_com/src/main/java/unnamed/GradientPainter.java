/*
 * Fills a rectangle with a linear gradient by drawing one line per pixel step, each in a color
 * blended between two RGB values. Direction 0 draws horizontal lines from top to bottom; any other
 * value draws vertical lines from left to right.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class GradientPainter
{
    public static void drawGradient( Graphics g,
                                     int startColor,
                                     int endColor,
                                     int x,
                                     int y,
                                     int width,
                                     int height,
                                     int direction )
    {
        int steps = ( direction == 0 ) ? height : width;
        // Zero steps skip the loop, so blendColor never divides by zero.
        for( int counter = 0; counter < steps; ++counter )
        {
            // The weight runs from steps at the first line down to 0 at the last, blending from
            // startColor to endColor. A span of 1 is its first line alone, in startColor.
            g.setColor( blendColor( startColor, endColor, steps == 1 ? steps : steps * ( steps - 1 - counter ) / ( steps - 1 ),
                                    steps ) );

            if( direction == 0 )
            {
                g.drawLine( x, y + counter, x + width - 1, y + counter );
                continue;
            }
            g.drawLine( x + counter, y, x + counter, y + height - 1 );
        }
    }

    /**
     * Mixes each 8-bit channel as (from * weight + to * (total - weight)) / total and drops the
     * alpha byte; weight 2 of 5 from 0xFF0000 to 0x0000FF gives red 102 and blue 153.
     */
    private static int blendColor( int from, int to, int weight, int total )
    {
        return ( ( from >> 16 & 0xFF ) * weight + ( to >> 16 & 0xFF ) * ( total - weight ) )
            / total << 16 | ( ( from >> 8 & 0xFF ) * weight + ( to >> 8 & 0xFF ) * ( total - weight ) )
            / total << 8 | ( ( from >> 0 & 0xFF ) * weight + ( to >> 0 & 0xFF ) * ( total - weight ) )
            / total;
    }
}
