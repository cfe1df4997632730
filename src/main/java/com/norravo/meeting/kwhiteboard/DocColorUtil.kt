/*
 * Holds the color tables that turn a color value into a drawable resource. The five pen colors map
 * to pen icons and to color icons. A fixed palette of 28 hex strings pairs by position with 28
 * mark drawables. drawableMap merges the pen colors and that palette into one lookup the first
 * time it is read. colorConvertMap is applied to an incoming pen color before that lookup.
 */
package com.norravo.meeting.kwhiteboard

import android.graphics.Color
import com.norravo.cloudmeeting.R

object DocColorUtil {
    /**
     * Keyed only by the five android.graphics.Color constants, so a lookup with any other color
     * returns null.
     */
    val PEN_COLOR_DRAWABLES = hashMapOf<Int, Int>(
        Pair(Color.BLACK, R.drawable.pen_black),
        Pair(Color.RED, R.drawable.pen_red),
        Pair(Color.YELLOW, R.drawable.pen_yellow),
        Pair(Color.GREEN, R.drawable.pen_green),
        Pair(Color.BLUE, R.drawable.pen_blue),
    )
    /**
     * Each entry pairs with the drawable at the same index in randomColorFileList, so the two
     * lists must keep the same order and length.
     */
    val randomColorList = arrayListOf(
        "#88A2D2",
        "#2AE1A3",
        "#2E82FF",
        "#54BBBE",
        "#626CD3",
        "#0C8A19",
        "#65008B",
        "#6FA442",
        "#70F3FD",
        "#773D1C",
        "#7A7C7D",
        "#7F7102",
        "#233A70",
        "#8E4CB9",
        "#9ADB91",
        "#9EA7EF",
        "#A1D900",
        "#B02183",
        "#C20057",
        "#C58F56",
        "#CDCB1F",
        "#DA2EFF",
        "#E0FF00",
        "#F25B6E",
        "#FB0296",
        "#FDE800",
        "#FF7D21",
        "#FFBE6C"
    )

    // Maps in both directions between the pen colors and their parsed values
    val colorConvertMap = hashMapOf<Int, Int>(
        Pair(Color.BLACK, Color.parseColor("#FF000000")),
        Pair(Color.RED, Color.parseColor("#FFFF0000")),
        Pair(Color.YELLOW, Color.parseColor("#FFFFFF00")),
        Pair(Color.GREEN, Color.parseColor("#FF00FF00")),
        Pair(Color.BLUE, Color.parseColor("#FF0000ff")),

        Pair(Color.parseColor("#FF000000"), Color.BLACK),
        Pair(Color.parseColor("#FFFF0000"), Color.RED),
        Pair(Color.parseColor("#FFFFFF00"), Color.YELLOW),
        Pair(Color.parseColor("#FF00FF00"), Color.GREEN),
        Pair(Color.parseColor("#FF0000ff"), Color.BLUE),
    )

    /**
     * Index 0 ("#88A2D2") pairs with mark_color_01, and index 27 pairs with mark_color_28.
     */
    val randomColorFileList = arrayListOf(
        R.drawable.mark_color_01,
        R.drawable.mark_color_02,
        R.drawable.mark_color_03,
        R.drawable.mark_color_04,
        R.drawable.mark_color_05,
        R.drawable.mark_color_06,
        R.drawable.mark_color_07,
        R.drawable.mark_color_08,
        R.drawable.mark_color_09,
        R.drawable.mark_color_10,
        R.drawable.mark_color_11,
        R.drawable.mark_color_12,
        R.drawable.mark_color_13,
        R.drawable.mark_color_14,
        R.drawable.mark_color_15,
        R.drawable.mark_color_16,
        R.drawable.mark_color_17,
        R.drawable.mark_color_18,
        R.drawable.mark_color_19,
        R.drawable.mark_color_20,
        R.drawable.mark_color_21,
        R.drawable.mark_color_22,
        R.drawable.mark_color_23,
        R.drawable.mark_color_24,
        R.drawable.mark_color_25,
        R.drawable.mark_color_26,
        R.drawable.mark_color_27,
        R.drawable.mark_color_28
    )

    // Filled on first access: color value to its drawable resource
    val drawableMap = hashMapOf<Int, Int>()
        get() {
            // The map is filled only while it is empty, so every later read returns the same
            // entries. Clearing the map makes the next read rebuild it.
            if (field.isEmpty()) {
                field[Color.parseColor("#FF000000")] = R.drawable.color_black
                field[Color.parseColor("#FFFF0000")] = R.drawable.color_red
                field[Color.parseColor("#FFFFFF00")] = R.drawable.color_yellow
                field[Color.parseColor("#FF00FF00")] = R.drawable.color_green
                field[Color.parseColor("#FF0000ff")] = R.drawable.color_blue
                // Palette entries go in after the pen colors, so a palette value equal to a pen
                // color would replace that pen color's drawable. A palette longer than the file
                // list throws IndexOutOfBoundsException here.
                randomColorList.forEachIndexed { index, s ->
                    field[Color.parseColor(s)] = randomColorFileList[index]
                }
            }
            return field
        }
}
