/*
 * A textureless button whose label slides sideways while hoverState is 2 and slides back to rest
 * while it is 1. Each draw call increments ticks and moves the offset current by one step on every
 * third call. The label is drawn at the centre plus current, and a second string is drawn 12
 * pixels right of it, or left when inverted.
 */
package kovu.utils.gui;

import kovu.codebase.common.ColorCode;

import unnamed.ats;
import unnamed.auq;
import unnamed.avf;

public class GuiNoTextureButtonWithAnimation extends auq
{
	ColorCode color;
	boolean inverted;
	
	public GuiNoTextureButtonWithAnimation(int id, int xPos, int yPos, int width, int height, String name, ColorCode color)
	{
		this(id, xPos, yPos, width, height, name, color, false);
	}
	
	public GuiNoTextureButtonWithAnimation(int id, int xPos, int yPos, int width, int height, String name, ColorCode color, boolean aInverted)
	{
		super(id, xPos, yPos, width, height, name);
		inverted = aInverted;
		this.color = color;
	}
	
	int current = 0;
	int ticks = 0;
	
	@Override
	public void a(ats mc, int mouseX, int mouseY)
	{
		if(this.i)
		{
			// Counts draw calls rather than real time, so the slide speed follows the draw rate.
			ticks++;
			avf fontrenderer = mc.l;
			
			// The right and bottom edges are exclusive, so x runs from d to d + b - 1.
			boolean mouseOver = (mouseX >= this.d && mouseY >= this.e && mouseX < this.d + this.b && mouseY < this.e + this.c);
			int hoverState = this.a(mouseOver);
			
			// While hoverState is 2, current moves one step every third tick until it reaches 16
			// (or -16 when inverted), so a full slide takes 48 ticks.
			if (hoverState == 2 && ((inverted && current > -16) || (!inverted && current < 16)) && ticks % 3 == 0)
			{
				if (inverted)
				{
					current--;
				}
				else
				{
					current++;
				}
			}
			// While hoverState is 1, current steps back toward 0 at the same rate.
			if (hoverState == 1 && ((inverted && current < 0) || (!inverted && current > 0)) && ticks % 3 == 0)
			{
				if (inverted)
				{
					current++;
				}
				else
				{
					current--;
				}
			}
			
			if (hoverState == 2)
			{
				avf sgtRenderer = mc.m;
				// The x position subtracts half the string's width to centre it, then adds the
				// 12-pixel shift and the slide offset.
				sgtRenderer.b(this.f, ((inverted) ? -12 : 12) + this.d + this.b / 2 + current - sgtRenderer.a(this.f) / 2, this.e + (this.c - 8) / 2, 0);
			}
			// 16777215 is 0xFFFFFF; the color's string form is prefixed to the label.
			this.a(fontrenderer, color + this.f, this.d + this.b / 2 + current, this.e + (this.c - 8) / 2, 16777215);
		}
	}
}
