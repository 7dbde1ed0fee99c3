package com.tf.drawing;

import java.util.HashMap;
import java.util.Map;

/**
 * Auto shape list
 */
public final class AutoShapeObjects {

    /** Auto shape list */
    private static Map<Integer, AutoShape> objects = new HashMap<Integer, AutoShape>();

    /** Hold mapping between adjustValue and auto shape type */
    private static Map<Integer, String> adjustValueMap = new HashMap<Integer, String>();

    /** Hold mapping between path and auto shape type */
    private static Map<Integer, String> pathValueMap = new HashMap<Integer, String>();

    static {
        // Static initialisers run in textual order, so the three map fields above are already
        // built when this block runs; moving their declarations below it would leave them null
        // here. Paths use VML syntax, where an omitted number is 0. So
        // "m10800,l,10800,10800,21600,21600,10800xe" moves to (10800,0), draws lines to (0,10800),
        // (10800,21600) and (21600,10800), closes with x and ends with e: a diamond spanning 0 to
        // 21600 on both axes.
        pathValueMap.put(4, "m10800,l,10800,10800,21600,21600,10800xe");
        // From here on, @n in a path is the result of formula n, not a literal coordinate. Adjust
        // entries are the values that formulas read as #0, #1 and so on, in the order listed, as
        // the formulas for type 300 in getAutoShape show.
        adjustValueMap.put(5, "10800");
        // r takes offsets from the current point. After l reaches (0,21600), r21600, ends at
        // (21600,21600).
        pathValueMap.put(5, "m@0,l,21600r21600,xe");
        pathValueMap.put(6, "m,l,21600r21600,xe");
        adjustValueMap.put(7, "5400");
        pathValueMap.put(7, "m@0,l,21600@1,21600,21600,xe");
        adjustValueMap.put(8, "5400");
        pathValueMap.put(8, "m,l@0,21600@1,21600,21600,xe");
        adjustValueMap.put(9, "5400");
        pathValueMap.put(9, "m@0,l,10800@0,21600@1,21600,21600,10800@1,xe");
        adjustValueMap.put(10, "6326");
        pathValueMap.put(10, "m@0,l0@0,0@2@0,21600@1,21600,21600@2,21600@0@1,xe");
        adjustValueMap.put(11, "5400");
        pathValueMap.put(
            11,
            "m@0,l@0@0,0@0,0@2@0@2@0,21600@1,21600@1@2,21600@2,21600@0@1@0@1,xe");
        // Absolute l and relative r are mixed in one path, so each r point depends on the point
        // before it. From (0,8259), r6720,5146 reaches (6720,13405). The final r-8280, goes from
        // (21600,8259) to (13320,8259) before x closes back to (10800,0). Moving an absolute point
        // shifts every relative point that follows it, up to the next absolute one.
        pathValueMap
            .put(
                12,
                "m10800,l8280,8259,,8259r6720,5146l4200,21600r6600,-5019l17400,21600,14880,13405,21600,8259r-8280,xe");
        adjustValueMap.put(13, "16200,5400");
        pathValueMap.put(13, "m@0,l@0@1,0@1,0@2@0@2@0,21600,21600,10800xe");
        adjustValueMap.put(15, "16200");
        pathValueMap.put(15, "m@0,l,,,21600@0,21600,21600,10800xe");
        adjustValueMap.put(16, "5400");
        pathValueMap
            .put(
                16,
                "m@0,l0@0,,21600@1,21600,21600@2,21600,xem0@0nfl@1@0,21600,em@1@0nfl@1,21600e");
        // Adjust strings are comma-separated. They may leave entries empty, as here and in 99 and
        // 149, and may hold negative values, as here and in 41 or 335. Parsing them has to accept
        // both.
        adjustValueMap.put(19, "-5898240,,,21600,21600");
        // The arc box runs from (-21600,0) to (21600,43200), well past 0 to 21600, so path
        // coordinates are not confined to that range. The same arc is drawn twice. The first copy
        // is unfilled (nf). The second adds a line to (0,21600) and closes as an unstroked shape
        // (ns).
        pathValueMap
            .put(
                19,
                "wr-21600,,21600,43200,,,21600,21600nfewr-21600,,21600,43200,,,21600,21600l,21600nsxe");
        adjustValueMap.put(21, "3600");
        // qx starts its quarter ellipse moving along x and qy starts it moving along y. This path
        // alternates them to turn four rounded corners, so swapping one would bend that corner the
        // other way.
        pathValueMap
            .put(21,
                "m@0,qy0@0l0@2qx@0,21600l@1,21600qy21600@2l21600@0qx@1,xe");
        adjustValueMap.put(22, "5400");
        pathValueMap
            .put(
                22,
                "m10800,qx0@1l0@2qy10800,21600,21600@2l21600@1qy10800,xem0@1qy10800@0,21600@1nfe");
        adjustValueMap.put(23, "5400");
        pathValueMap
            .put(
                23,
                "m,10800qy10800,,21600,10800,10800,21600,,10800xm@0,10800qy10800@2@1,10800,10800@0@0,10800xe");
        // There is no x before e, so this path stays an open line from (0,0) to (21600,21600).
        // Types 32 to 40 are open in the same way.
        pathValueMap.put(32, "m,l21600,21600e");
        pathValueMap.put(33, "m,l21600,r,21600e");
        adjustValueMap.put(34, "10800");
        pathValueMap.put(34, "m,l@0,0@0,21600,21600,21600e");
        adjustValueMap.put(35, "10800,10800");
        pathValueMap.put(35, "m,l@0,0@0@1,21600@1,21600,21600e");
        adjustValueMap.put(36, "10800,10800,10800");
        pathValueMap.put(36, "m,l@0,0@0@1@2@1@2,21600,21600,21600e");
        pathValueMap.put(37, "m,c10800,,21600,10800,21600,21600e");
        pathValueMap
            .put(
                38,
                "m,c@0,0@1,5400@1,10800@1,16200@2,21600,21600,21600e");
        pathValueMap
            .put(
                39,
                "m,c@0,0@1@6@1@5@1@7@3@8@2@8@4@8,21600@9,21600,21600e");
        pathValueMap
            .put(
                40,
                "m,c@1,0@2@8@2@7@2@9@3@10@0@10@4@10@5@12@5@11@5@13@6,21600,21600,21600e");
        // Types 41 to 46 share one layout: an unfilled lead line or polyline (nf) drawn over a box
        // left unstroked (ns). The adjust list grows by two values per point of the lead. There
        // are four values for two points here, six for three in 42 and eight for four in 43. Types
        // 44 to 46 add a vertical bar through the same x as the lead.
        adjustValueMap.put(41, "-8280,24300,-1800,4050");
        pathValueMap.put(41, "m@0@1l@2@3nfem,l21600,r,21600l,21600nsxe");
        adjustValueMap.put(42, "-10080,24300,-3600,4050,-1800,4050");
        pathValueMap.put(
            42,
            "m@0@1l@2@3@4@5nfem,l21600,r,21600l,21600nsxe");
        adjustValueMap.put(43, "23400,24400,25200,21600,25200,4050,23400,4050");
        pathValueMap.put(
            43,
            "m@0@1l@2@3@4@5@6@7nfem,l21600,r,21600l,21600nsxe");
        adjustValueMap.put(44, "-8280,24300,-1800,4050");
        pathValueMap.put(44,
            "m@0@1l@2@3nfem@2,l@2,21600nfem,l21600,r,21600l,21600nsxe");
        adjustValueMap.put(45, "-10080,24300,-3600,4050,-1800,4050");
        pathValueMap.put(
            45,
            "m@0@1l@2@3@4@5nfem@4,l@4,21600nfem,l21600,r,21600l,21600nsxe");
        adjustValueMap.put(46, "23400,24400,25200,21600,25200,4050,23400,4050");
        pathValueMap.put(
            46,
            "m@0@1l@2@3@4@5@6@7nfem@6,l@6,21600nfem,l21600,r,21600l,21600nsxe");
        // Types 47 to 52 repeat 41 to 46 with the same adjust values. The only difference is that
        // the box ends in xe rather than nsxe, so it is stroked.
        adjustValueMap.put(47, "-8280,24300,-1800,4050");
        pathValueMap.put(47, "m@0@1l@2@3nfem,l21600,r,21600l,21600xe");
        adjustValueMap.put(48, "-10080,24300,-3600,4050,-1800,4050");
        pathValueMap.put(48, "m@0@1l@2@3@4@5nfem,l21600,r,21600l,21600xe");
        adjustValueMap.put(49, "23400,24400,25200,21600,25200,4050,23400,4050");
        pathValueMap.put(49,
            "m@0@1l@2@3@4@5@6@7nfem,l21600,r,21600l,21600xe");
        adjustValueMap.put(50, "-8280,24300,-1800,4050");
        pathValueMap.put(50,
            "m@0@1l@2@3nfem@2,l@2,21600nfem,l21600,r,21600l,21600xe");
        adjustValueMap.put(51, "-10080,24300,-3600,4050,-1800,4050");
        pathValueMap.put(51,
            "m@0@1l@2@3@4@5nfem@4,l@4,21600nfem,l21600,r,21600l,21600xe");
        adjustValueMap.put(52, "23400,24400,25200,21600,25200,4050,23400,4050");
        pathValueMap.put(52,
            "m@0@1l@2@3@4@5@6@7nfem@6,l@6,21600nfem,l21600,r,21600l,21600xe");
        adjustValueMap.put(53, "5400,2700");
        pathValueMap
            .put(
                53,
                "m,l@3,qx@4@11l@4@10@5@10@5@11qy@6,l@21,0@19@15@21@16@9@16@9@17qy@8@22l@1@22qx@0@17l@0@16,0@16,2700@15xem@4@11nfqy@3@12l@1@12qx@0@13@1@10l@4@10em@5@11nfqy@6@12l@8@12qx@9@13@8@10l@5@10em@0@13nfl@0@16em@9@13nfl@9@16e");
        adjustValueMap.put(54, "5400,18900");
        pathValueMap
            .put(
                54,
                "m0@29l@3@29qx@4@19l@4@10@5@10@5@19qy@6@29l@28@29@26@22@28@23@9@23@9@24qy@8,l@1,qx@0@24l@0@23,0@23,2700@22xem@4@19nfqy@3@20l@1@20qx@0@21@1@10l@4@10em@5@19nfqy@6@20l@8@20qx@9@21@8@10l@5@10em@0@21nfl@0@23em@9@21nfl@9@23e");
        adjustValueMap.put(55, "16200");
        pathValueMap
            .put(
                55,
                "m@0,l,0@1,10800,,21600@0,21600,21600,10800xe");
        pathValueMap
            .put(
                56,
                "m10800,l,8259,4200,21600r13200,l21600,8259xe");
        adjustValueMap.put(57, "2700");
        pathValueMap
            .put(
                57,
                "m,10800qy10800,,21600,10800,10800,21600,,10800xar@0@0@16@16@12@14@15@13xar@0@0@16@16@13@15@14@12xe");
        adjustValueMap.put(58, "2538");
        pathValueMap.put(58,
            "m21600,10800l@3@6,18436,3163@4@5,10800,0@6@5,3163,3163@5@6,,10800@5@4,3163,18436@6@3,10800,21600@4@3,18436,18436@3@4xe");
        adjustValueMap.put(59, "2700");
        pathValueMap
            .put(
                59,
                "m21600,10800l@5@10,20777,6667@7@12,18436,3163@8@11,14932,822@6@9,10800,0@10@9,6667,822@12@11,3163,3163@11@12,822,6667@9@10,,10800@9@6,822,14932@11@8,3163,18436@12@7,6667,20777@10@5,10800,21600@6@5,14932,20777@8@7,18436,18436@7@8,20777,14932@5@6xe");
        adjustValueMap.put(60, "2700");
        pathValueMap
            .put(
                60,
                "m21600,10800l@9@18,21392,8693@11@20,20777,6667@13@22,19780,4800@15@24,18436,3163@16@23,16800,1820@14@21,14932,822@12@19,12907,208@10@17,10800,0@18@17,8693,208@20@19,6667,822@22@21,4800,1820@24@23,3163,3163@23@24,1820,4800@21@22,822,6667@19@20,208,8693@17@18,,10800@17@10,208,12907@19@12,822,14932@21@14,1820,16800@23@16,3163,18436@24@15,4800,19780@22@13,6667,20777@20@11,8693,21392@18@9,10800,21600@10@9,12907,21392@12@11,14932,20777@14@13,16800,19780@16@15,18436,18436@15@16,19780,16800@13@14,20777,14932@11@12,21392,12907@9@10xe");
        adjustValueMap.put(61, "1350,25920");
        pathValueMap
            .put(
                61,
                "m,l0@8@12@24,0@9,,21600@6,21600@15@27@7,21600,21600,21600,21600@9@18@30,21600@8,21600,0@7,0@21@33@6,xe");
        adjustValueMap.put(62, "1350,25920");
        pathValueMap
            .put(
                62,
                "m3600,qx,3600l0@8@12@24,0@9,,18000qy3600,21600l@6,21600@15@27@7,21600,18000,21600qx21600,18000l21600@9@18@30,21600@8,21600,3600qy18000,l@7,0@21@33@6,xe");
        adjustValueMap.put(63, "1350,25920");
        pathValueMap.put(63,
            "wr,,21600,21600@15@16@17@18l@21@22xe");
        // 178 and 179 hold identical strings, as do 180 and 181. They are separate entries, so
        // editing one leaves the other unchanged. The second pair differs from the first only by
        // dropping ns from the box.
        adjustValueMap.put(64, "2809,10800");
        pathValueMap
            .put(
                64,
                "m@28@0c@27@1@26@3@25@0l@21@4c@22@5@23@6@24@4xe");
        adjustValueMap.put(65, "18900");
        pathValueMap
            .put(
                65,
                "m,l,21600@0,21600,21600@0,21600,xem@0,21600nfl@3@5c@7@9@11@13,21600@0e");
        adjustValueMap.put(66, "5400,5400");
        pathValueMap.put(66,
            "m@0,l@0@1,21600@1,21600@2@0@2@0,21600,,10800xe");
        adjustValueMap.put(67, "16200,5400");
        pathValueMap.put(67,
            "m0@0l@1@0@1,0@2,0@2@0,21600@0,10800,21600xe");
        adjustValueMap.put(68, "5400,5400");
        pathValueMap.put(68,
            "m0@0l@1@0@1,21600@2,21600@2@0,21600@0,10800,xe");
        adjustValueMap.put(69, "4320,5400");
        pathValueMap.put(69,
            "m,10800l@0,21600@0@3@2@3@2,21600,21600,10800@2,0@2@1@0@1@0,xe");
        adjustValueMap.put(70, "5400,4320");
        pathValueMap.put(70,
            "m10800,l21600@0@3@0@3@2,21600@2,10800,21600,0@2@1@2@1@0,0@0xe");
        pathValueMap
            .put(
                71,
                "m10800,5800l8352,2295,7312,6320,370,2295,4627,7617,,8615r3722,3160l135,14587r5532,-650l4762,17617,7715,15627r770,5973l10532,14935r2715,4802l14020,14457r4125,3638l16837,12942r4763,348l17607,10475,21097,8137,16702,7315,18380,4457r-4225,868l14522,xe");
        pathValueMap
            .put(
                72,
                "m11462,4342l9722,1887,8550,6382,4502,3625r870,4192l1172,8270r2763,3322l,12877r3330,2493l1285,17825r3520,415l4917,21600,7527,18125r1173,1587l9872,17370r1740,1472l12180,15935r2762,1435l14640,14350r4237,1282l16380,12310r1890,-1020l16985,9402,21600,6645,16380,6532,18007,3172,14525,5777,14790,xe");
        pathValueMap
            .put(
                73,
                "m8472,l,3890,7602,8382,5022,9705r7200,4192l10012,14915r11588,6685l14767,12877r1810,-870l11050,6797r1810,-717xe");
        pathValueMap
            .put(
                74,
                "m10860,2187c10451,1746,9529,1018,9015,730,7865,152,6685,,5415,,4175,152,2995,575,1967,1305,1150,2187,575,3222,242,4220,,5410,242,6560,575,7597l10860,21600,20995,7597v485,-1037,605,-2187,485,-3377c21115,3222,20420,2187,19632,1305,18575,575,17425,152,16275,,15005,,13735,152,12705,730v-529,288,-1451,1016,-1845,1457xe");
        adjustValueMap.put(76, "6480,8640,4320");
        pathValueMap
            .put(
                76,
                "m10800,l@0@2@1@2@1@1@2@1@2@0,,10800@2@3@2@4@1@4@1@5@0@5,10800,21600@3@5@4@5@4@4@5@4@5@3,21600,10800@5@0@5@1@4@1@4@2@3@2xe");
        adjustValueMap.put(77, "7200,5400,3600,8100");
        pathValueMap
            .put(
                77,
                "m@0,l@0@3@2@3@2@1,,10800@2@4@2@5@0@5@0,21600,21600,21600,21600,xe");
        adjustValueMap.put(78, "14400,5400,18000,8100");
        pathValueMap
            .put(
                78,
                "m,l,21600@0,21600@0@5@2@5@2@4,21600,10800@2@1@2@3@0@3@0,xe");
        adjustValueMap.put(79, "7200,5400,3600,8100");
        pathValueMap
            .put(
                79,
                "m0@0l@3@0@3@2@1@2,10800,0@4@2@5@2@5@0,21600@0,21600,21600,,21600xe");
        adjustValueMap.put(80, "14400,5400,18000,8100");
        pathValueMap
            .put(
                80,
                "m,l21600,,21600@0@5@0@5@2@4@2,10800,21600@1@2@3@2@3@0,0@0xe");
        adjustValueMap.put(81, "5400,5400,2700,8100");
        pathValueMap
            .put(
                81,
                "m@0,l@0@3@2@3@2@1,,10800@2@4@2@5@0@5@0,21600@8,21600@8@5@9@5@9@4,21600,10800@9@1@9@3@8@3@8,xe");
        adjustValueMap.put(82, "5400,5400,2700,8100");
        pathValueMap
            .put(
                82,
                "m0@0l@3@0@3@2@1@2,10800,0@4@2@5@2@5@0,21600@0,21600@8@5@8@5@9@4@9,10800,21600@1@9@3@9@3@8,0@8xe");
        adjustValueMap.put(83, "5400,8100,2700,9450");
        pathValueMap
            .put(
                83,
                "m@0@0l@3@0@3@2@1@2,10800,0@4@2@5@2@5@0@8@0@8@3@9@3@9@1,21600,10800@9@4@9@5@8@5@8@8@5@8@5@9@4@9,10800,21600@1@9@3@9@3@8@0@8@0@5@2@5@2@4,,10800@2@1@2@3@0@3xe");
        adjustValueMap.put(84, "2700");
        pathValueMap
            .put(
                84,
                "m,l,21600r21600,l21600,xem@0@0nfl@0@2@1@2@1@0xem,nfl@0@0em,21600nfl@0@2em21600,21600nfl@1@2em21600,nfl@1@0e");
        adjustValueMap.put(85, "1800");
        pathValueMap.put(85, "m21600,qx0@0l0@1qy21600,21600e");
        adjustValueMap.put(86, "1800");
        pathValueMap.put(86, "m,qx21600@0l21600@1qy,21600e");
        adjustValueMap.put(87, "1800,10800");
        pathValueMap
            .put(87,
                "m21600,qx10800@0l10800@2qy0@11,10800@3l10800@1qy21600,21600e");
        adjustValueMap.put(88, "1800,10800");
        pathValueMap
            .put(88,
                "m,qx10800@0l10800@2qy21600@11,10800@3l10800@1qy,21600e");
        adjustValueMap.put(89, "9257,18514,6171");
        pathValueMap
            .put(89,
                "m@4,l@0@2@5@2@5@5@2@5@2@0,0@4@2,21600@2@1@1@1@1@2,21600@2xe");
        adjustValueMap.put(90, "9257,18514,7200");
        pathValueMap.put(90,
            "m@4,l@0@2@5@2@5@12,0@12,,21600@1,21600@1@2,21600@2xe");
        adjustValueMap.put(91, "15126,2912");
        pathValueMap
            .put(91,
                "m21600,6079l@0,0@0@1,12427@1qx,12158l,21600@4,21600@4,12158qy12427@2l@0@2@0,12158xe");
        adjustValueMap.put(92, "2700");
        pathValueMap
            .put(
                92,
                "m21600,10800l@7@14,21232,8005@9@16,20153,5400@11@18,18437,3163@12@17,16200,1447@10@15,13595,368@8@13,10800,0@14@13,8005,368@16@15,5400,1447@18@17,3163,3163@17@18,1447,5400@15@16,368,8005@13@14,,10800@13@8,368,13595@15@10,1447,16200@17@12,3163,18437@18@11,5400,20153@16@9,8005,21232@14@7,10800,21600@8@7,13595,21232@10@9,16200,20153@12@11,18437,18437@11@12,20153,16200@9@10,21232,13595@7@8xe");
        adjustValueMap.put(93, "16200,5400");
        pathValueMap
            .put(
                93,
                "m@0,l@0@1,3375@1,3375@2@0@2@0,21600,21600,10800xem1350@1l1350@2,2700@2,2700@1xem0@1l0@2,675@2,675@1xe");
        adjustValueMap.put(94, "16200,5400");
        pathValueMap.put(94,
            "m@0,l@0@1,0@1@5,10800,0@2@0@2@0,21600,21600,10800xe");
        adjustValueMap.put(95, "11796480,5400");
        pathValueMap.put(95, "al10800,10800@0@0@2@14,10800,10800,10800,10800@3@15xe");
        adjustValueMap.put(96, "17520");
        pathValueMap
            .put(
                96,
                "m10800,qx,10800,10800,21600,21600,10800,10800,xem7340,6445qx6215,7570,7340,8695,8465,7570,7340,6445xnfem14260,6445qx13135,7570,14260,8695,15385,7570,14260,6445xnfem4960@0c8853@3,12747@3,16640@0nfe");
        adjustValueMap.put(97, "2700");
        pathValueMap
            .put(97,
                "m@5,qx@1@2l@1@0@2@0qx0@7@2,21600l@9,21600qx@10@7l@10@1@11@1qx21600@2@11,xem@5,nfqx@6@2@5@1@4@3@5@2l@6@2em@5@1nfl@10@1em@2,21600nfqx@1@7l@1@0em@2@0nfqx@3@8@2@7l@1@7e");
        adjustValueMap.put(98, "2700");
        pathValueMap
            .put(98,
                "m0@5qy@2@1l@0@1@0@2qy@7,,21600@2l21600@9qy@7@10l@1@10@1@11qy@2,21600,0@11xem0@5nfqy@2@6@1@5@3@4@2@5l@2@6em@1@5nfl@1@10em21600@2nfqy@7@1l@0@1em@0@2nfqy@8@3@7@2l@7@1e");
        adjustValueMap.put(99, "-11796480,,5400");
        pathValueMap.put(99, "al10800,10800@8@8@4@6,10800,10800,10800,10800@9@7l@30@31@17@18@24@25@15@16@32@33xe");
        pathValueMap
            .put(
                101,
                "m15662,14285l21600,8310r-2970,qy9250,,,8485l,21600r6110,l6110,8310qy8907,5842l9725,5842qx12520,8310l9725,8310xe");
        adjustValueMap.put(102, "12960,19440,14400");
        pathValueMap
            .put(102,
                "ar,0@23@3@22,,0@4,0@15@23@1,0@7@2@13l@2@14@22@8@2@12wa,0@23@3@2@11@26@17,0@15@23@1@26@17@22@15xear,0@23@3,0@4@26@17nfe");
        adjustValueMap.put(103, "12960,19440,7200");
        pathValueMap.put(103,
            "wr@22,0@21@3,,0@21@4@22@14@21@1@21@7@2@12l@2@13,0@8@2@11at@22,0@21@3@2@10@24@16@22@14@21@1@24@16,0@14xear@22@14@21@1@21@7@24@16nfe");
        adjustValueMap.put(104, "12960,19440,7200");
        pathValueMap.put(104,
            "ar0@22@3@21,,0@4@21@14@22@1@21@7@21@12@2l@13@2@8,0@11@2wa0@22@3@21@10@2@16@24@14@22@1@21@16@24@14,xewr@14@22@1@21@7@21@16@24nfe");
        adjustValueMap.put(105, "12960,19440,14400");
        pathValueMap
            .put(
                105,
                "wr,0@3@23,0@22@4,0@15,0@1@23@7,0@13@2l@14@2@8@22@12@2at,0@3@23@11@2@17@26@15,0@1@23@17@26@15@22xewr,0@3@23@4,0@17@26nfe");
        adjustValueMap.put(106, "1350,25920");
        pathValueMap
            .put(
                106,
                "ar,7165,4345,13110,1950,7185,1080,12690,475,11732,4835,17650,1080,12690,2910,17640,2387,9757,10107,20300,2910,17640,8235,19545,7660,12382,14412,21597,8235,19545,14280,18330,12910,11080,18695,18947,14280,18330,18690,15045,14822,5862,21597,15082,18690,15045,20895,7665,15772,2592,21105,9865,20895,7665,19140,2715,14330,,19187,6595,19140,2715,14910,1170,10992,,15357,5945,14910,1170,11250,1665,6692,650,12025,7917,11250,1665,7005,2580,1912,1972,8665,11162,7005,2580,1950,7185xear,7165,4345,13110,1080,12690,2340,13080nfear475,11732,4835,17650,2910,17640,3465,17445nfear7660,12382,14412,21597,7905,18675,8235,19545nfear7660,12382,14412,21597,14280,18330,14400,17370nfear12910,11080,18695,18947,18690,15045,17070,11475nfear15772,2592,21105,9865,20175,9015,20895,7665nfear14330,,19187,6595,19200,3345,19140,2715nfear14330,,19187,6595,14910,1170,14550,1980nfear10992,,15357,5945,11250,1665,11040,2340nfear1912,1972,8665,11162,7650,3270,7005,2580nfear1912,1972,8665,11162,1950,7185,2070,7890nfem@23@37qx@35@24@23@36@34@24@23@37xem@16@33qx@31@17@16@32@30@17@16@33xem@38@29qx@27@39@38@28@26@39@38@29xe");
        adjustValueMap.put(107, "5400,5400,18900");
        pathValueMap
            .put(
                107,
                "ar@9@38@8@37,0@27@0@26@9@13@8@4@0@25@22@25@9@38@8@37@22@26@3@27l@7@40@3,wa@9@35@8@10@3,0@21@33@9@36@8@1@21@31@20@31@9@35@8@10@20@33,,l@5@40xewr@9@36@8@1@20@31@0@32nfl@20@33ear@9@36@8@1@21@31@22@32nfl@21@33em@0@26nfl@0@32em@22@26nfl@22@32e");
        adjustValueMap.put(108, "5400,16200,2700");
        pathValueMap
            .put(
                108,
                "wr@9@34@8@35,0@24@0@23@9,0@8@11@0@22@19@22@9@34@8@35@19@23@3@24l@7@36@3@4at@9@31@8@32@3@4@18@30@9@1@8@33@18@28@17@28@9@31@8@32@17@30,0@4l@5@36xear@9@1@8@33@17@28@0@29nfl@17@30ewr@9@1@8@33@18@28@19@29nfl@18@30em@0@23nfl@0@29em@19@23nfl@19@29e");
        pathValueMap.put(109, "m,l,21600r21600,l21600,xe");
        // This is the same path as type 4, but the two entries are independent.
        pathValueMap.put(110, "m10800,l,10800,10800,21600,21600,10800xe");
        pathValueMap.put(111, "m4321,l21600,,17204,21600,,21600xe");
        pathValueMap.put(112,
            "m,l,21600r21600,l21600,xem2610,nfl2610,21600em18990,nfl18990,21600e");
        pathValueMap.put(113,
            "m,l,21600r21600,l21600,xem4236,nfl4236,21600em,4236nfl21600,4236e");
        pathValueMap
            .put(
                114,
                "m,20172v945,400,1887,628,2795,913c3587,21312,4342,21370,5060,21597v2037,,2567,-227,3095,-285c8722,21197,9325,20970,9855,20800v490,-228,945,-400,1472,-740c11817,19887,12347,19660,12875,19375v567,-228,1095,-513,1700,-740c15177,18462,15782,18122,16537,17950v718,-113,1398,-398,2228,-513c19635,17437,20577,17322,21597,17322l21597,,,xe");
        pathValueMap
            .put(
                115,
                "m,20465v810,317,1620,452,2397,725c3077,21325,3790,21417,4405,21597v1620,,2202,-180,2657,-272c7580,21280,8002,21010,8455,20917v422,-135,810,-405,1327,-542c10205,20150,10657,19967,11080,19742v517,-182,970,-407,1425,-590c13087,19017,13605,18745,14255,18610v615,-180,1262,-318,1942,-408c16975,18202,17785,18022,18595,18022r,-1670l19192,16252r808,l20000,14467r722,-75l21597,14392,21597,,2972,r,1815l1532,1815r,1860l,3675,,20465xem1532,3675nfl18595,3675r,12677em2972,1815nfl20000,1815r,12652e");
        pathValueMap
            .put(116,
                "m3475,qx,10800,3475,21600l18125,21600qx21600,10800,18125,xe");
        pathValueMap
            .put(117,
                "m4353,l17214,r4386,10800l17214,21600r-12861,l,10800xe");
        pathValueMap.put(118, "m,4292l21600,r,21600l,21600xe");
        pathValueMap.put(119, "m,l21600,,17240,21600r-12880,xe");
        pathValueMap
            .put(120,
                "m10800,qx,10800,10800,21600,21600,10800,10800,xe");
        pathValueMap.put(121, "m4321,l21600,r,21600l,21600,,4338xe");
        pathValueMap
            .put(
                122,
                "m21597,19450v-225,-558,-750,-1073,-1650,-1545c18897,17605,17585,17347,16197,17260v-1500,87,-2700,345,-3787,645c11472,18377,10910,18892,10800,19450v-188,515,-750,1075,-1613,1460c8100,21210,6825,21425,5400,21597,3937,21425,2700,21210,1612,20910,675,20525,150,19965,,19450l,2147v150,558,675,1073,1612,1460c2700,3950,3937,4165,5400,4337,6825,4165,8100,3950,9187,3607v863,-387,1425,-902,1613,-1460c10910,1632,11472,1072,12410,600,13497,300,14697,85,16197,v1388,85,2700,300,3750,600c20847,1072,21372,1632,21597,2147xe");
        pathValueMap
            .put(
                123,
                "m10800,qx,10800,10800,21600,21600,10800,10800,xem3163,3163nfl18437,18437em3163,18437nfl18437,3163e");
        pathValueMap
            .put(
                124,
                "m10800,qx,10800,10800,21600,21600,10800,10800,xem,10800nfl21600,10800em10800,nfl10800,21600e");
        pathValueMap.put(125, "m21600,21600l,21600,21600,,,xe");
        pathValueMap
            .put(
                126,
                "m10800,l,10800,10800,21600,21600,10800xem,10800nfl21600,10800e");
        pathValueMap
            .put(127,
                "m10800,l21600,21600,,21600xe");
        pathValueMap
            .put(128,
                "m,l21600,,10800,21600xe");
        pathValueMap
            .put(
                130,
                "m3600,21597c2662,21202,1837,20075,1087,18440,487,16240,75,13590,,10770,75,8007,487,5412,1087,3045,1837,1465,2662,337,3600,l21597,v-937,337,-1687,1465,-2512,3045c18485,5412,18072,8007,17997,10770v75,2820,488,5470,1088,7670c19910,20075,20660,21202,21597,21597xe");
        pathValueMap.put(131,
                "ar,,21600,21600,18685,18165,10677,21597l20990,21597r,-3432xe");
        pathValueMap
            .put(
                132,
                "m10800,qx,3391l,18209qy10800,21600,21600,18209l21600,3391qy10800,xem,3391nfqy10800,6782,21600,3391e");
        pathValueMap
            .put(
                133,
                "m21600,10800qy18019,21600l3581,21600qx,10800,3581,l18019,qx21600,10800xem18019,21600nfqx14438,10800,18019,e");
        pathValueMap
            .put(
                134,
                "m17955,v862,282,1877,1410,2477,3045c21035,5357,21372,7895,21597,10827v-225,2763,-562,5300,-1165,7613c19832,20132,18817,21260,17955,21597r-14388,l,10827,3567,xe");
        pathValueMap
            .put(135,
                "m10800,qx21600,10800,10800,21600l,21600,,xe");
        adjustValueMap.put(136, "10800");
        // Two m commands in one path give two separate strokes, and with no x neither is closed.
        pathValueMap.put(136, "m@7,l@8,m@5,21600l@6,21600e");
        adjustValueMap.put(137, "4800");
        pathValueMap.put(137, "m0@0l7200,r7200,l21600@0m0@1l7200,21600r7200,l21600@1e");
        adjustValueMap.put(138, "10800");
        pathValueMap.put(138, "m0@0l10800,,21600@0m,21600r10800,l21600,21600e");
        adjustValueMap.put(139, "10800");
        pathValueMap.put(139, "m,l10800,,21600,m0@0l10800,21600,21600@0e");
        adjustValueMap.put(140, "5400");
        pathValueMap.put(140, "m0@0l10800,,21600@0m,21600l10800@1,21600,21600e");
        adjustValueMap.put(141, "16200");
        pathValueMap.put(141, "m,l10800@1,21600,m0@0l10800,21600,21600@0e");
        adjustValueMap.put(142, "13500");
        pathValueMap.put(142, "m0@1qy10800,,21600@1,10800@0,0@1m0@2qy10800@3,21600@2,10800,21600,0@2e");
        adjustValueMap.put(143, "13500");
        pathValueMap.put(143, "m0@1qy10800@0,21600@1,10800,,0@1m0@2qy10800,21600,21600@2,10800@3,0@2e");
        adjustValueMap.put(144, "11796480");
        pathValueMap.put(144, "al10800,10800,10800,10800@2@14e");
        pathValueMap.put(145, "al10800,10800,10800,10800@3@15e");
        adjustValueMap.put(146, "-11730944");
        pathValueMap.put(146, "al10800,10800,10800,10800@2@5e");
        adjustValueMap.put(147, "11796480");
        pathValueMap.put(147, "al10800,10800,10800,10800@2@14m,10800r21600,al10800,10800,10800,10800@1@15e");
        adjustValueMap.put(148, "11796480,5400");
        pathValueMap.put(148, "al10800,10800,10800,10800@2@14al10800,10800@0@0@2@14e");
        adjustValueMap.put(149, ",5400");
        pathValueMap.put(149, "al10800,10800@0@0@3@15al10800,10800,10800,10800@3@15e");
        adjustValueMap.put(150, "-11730944,5400");
        pathValueMap.put(150, "al10800,10800,10800,10800@2@5al10800,10800@0@0@2@5e");
        adjustValueMap.put(151, "11796480,5400");
        pathValueMap.put(151,
            "al10800,10800,10800,10800@2@14al10800,10800@0@0@2@14m@25@17l@26@17m@25@18l@26@18al10800,10800@0@0@1@15al10800,10800,10800,10800@1@15e");
        adjustValueMap.put(152, "9931");
        pathValueMap.put(152, "m0@0c7200@2,14400@1,21600,m0@5c7200@6,14400@6,21600@5e");
        adjustValueMap.put(153, "9391");
        pathValueMap.put(153, "m,c7200@1,14400@2,21600@0m0@5c7200@6,14400@6,21600@5e");
        adjustValueMap.put(154, "9600");
        pathValueMap.put(154, "m0@2l21600,m,21600l21600@0e");
        adjustValueMap.put(155, "9600");
        pathValueMap.put(155, "m,l21600@2m0@0l21600,21600e");
        adjustValueMap.put(156, "2809,10800");
        pathValueMap.put(156, "m@25@0c@26@3@27@1@28@0m@21@4c@22@5@23@6@24@4e");
        adjustValueMap.put(157, "2809,10800");
        pathValueMap.put(157, "m@25@0c@26@1@27@3@28@0m@21@4c@22@6@23@5@24@4e");
        adjustValueMap.put(158, "1404,10800");
        pathValueMap.put(158, "m@37@0c@38@3@39@1@40@0@41@3@42@1@43@0m@30@4c@31@5@32@6@33@4@34@5@35@6@36@4e");
        adjustValueMap.put(159, "1404,10800");
        pathValueMap.put(159, "m@37@0c@38@1@39@3@40@0@41@1@42@3@43@0m@30@4c@31@6@32@5@33@4@34@6@35@5@36@4e");
        adjustValueMap.put(160, "2945");
        pathValueMap.put(160, "m0@0c7200@2,14400@2,21600@0m0@3c7200@4,14400@4,21600@3e");
        adjustValueMap.put(161, "4050");
        pathValueMap.put(161, "m,c7200@0,14400@0,21600,m,21600c7200@1,14400@1,21600,21600e");
        adjustValueMap.put(162, "14706");
        pathValueMap.put(162, "m,l21600,m0@0c7200@2,14400@2,21600@0e");
        adjustValueMap.put(163, "11475");
        pathValueMap.put(163, "m,l21600,m,21600c7200@1,14400@1,21600,21600e");
        adjustValueMap.put(164, "6894");
        pathValueMap.put(164, "m0@0c7200@2,14400@2,21600@0m,21600r21600,e");
        adjustValueMap.put(165, "10125");
        pathValueMap.put(165, "m,c7200@0,14400@0,21600,m,21600r21600,e");
        adjustValueMap.put(166, "6054");
        pathValueMap
            .put(166,
                "m,l21600,m,10125c7200@1,14400@1,21600,10125m,11475c7200@2,14400@2,21600,11475m,21600r21600,e");
        adjustValueMap.put(167, "6054");
        pathValueMap
            .put(167,
                "m,l21600,m,6609c7200@1,14400@1,21600,6609m,7491c7200@2,14400@2,21600,7491m,14109c7200@4,14400@4,21600,14109m,14991c7200@3,14400@3,21600,14991m,21600r21600,e");
        adjustValueMap.put(168, "7200");
        pathValueMap.put(168, "m,l21600@0m,21600l21600@1e");
        adjustValueMap.put(169, "7200");
        pathValueMap.put(169, "m0@0l21600,m0@1l21600,21600e");
        adjustValueMap.put(170, "7200");
        pathValueMap.put(170, "m@0,l@1,m,21600r21600,e");
        adjustValueMap.put(171, "7200");
        pathValueMap.put(171, "m,l21600,m@0,21600l@1,21600e");
        adjustValueMap.put(172, "12000");
        pathValueMap.put(172, "m0@0l21600,m,21600l21600@1e");
        adjustValueMap.put(173, "9600");
        pathValueMap.put(173, "m,l21600@1m0@0l21600,21600e");
        adjustValueMap.put(174, "18514");
        pathValueMap.put(174, "m0@1qy10800,,21600@1m,21600qy10800@0,21600,21600e");
        adjustValueMap.put(175, "3086");
        pathValueMap.put(175, "m,qy10800@0,21600,m0@1qy10800,21600,21600@1e");
        adjustValueMap.put(176, "2700");
        pathValueMap.put(176, "m@0,qx0@0l0@2qy@0,21600l@1,21600qx21600@2l21600@0qy@1,xe");
        pathValueMap.put(177, "m,l21600,r,17255l10800,21600,,17255xe");
        adjustValueMap.put(178, "-1800,24300,-1800,4050");
        pathValueMap.put(178, "m@0@1l@2@3nfem,l21600,r,21600l,21600nsxe");
        adjustValueMap.put(179, "-1800,24300,-1800,4050");
        pathValueMap.put(179, "m@0@1l@2@3nfem,l21600,r,21600l,21600nsxe");
        adjustValueMap.put(180, "-1800,24300,-1800,4050");
        pathValueMap.put(180, "m@0@1l@2@3nfem,l21600,r,21600l,21600xe");
        adjustValueMap.put(181, "-1800,24300,-1800,4050");
        pathValueMap.put(181, "m@0@1l@2@3nfem,l21600,r,21600l,21600xe");
        adjustValueMap.put(182, "6480,8640,6171");
        pathValueMap.put(182,
            "m10800,l@0@2@1@2@1@6@7@6@7@5,0@8@7,21600@7@9@10@9@10,21600,21600@8@10@5@10@6@4@6@4@2@3@2xe");
        adjustValueMap.put(183, "5400");
        pathValueMap.put(183, "m21600,10800l@15@14@15@18xem18436,3163l@17@12@16@13xem10800,l@14@10@18@10xem3163,3163l@12@13@13@12xem,10800l@10@18@10@14xem3163,18436l@13@16@12@17xem10800,21600l@18@15@14@15xem18436,18436l@16@17@17@16xem10800@19qx@19,10800,10800@20@20,10800,10800@19xe");
        adjustValueMap.put(184, "10800");
        pathValueMap.put(184, "m21600,qx,10800,21600,21600wa@0@10@6@11,21600,21600,21600,xe");
        adjustValueMap.put(185, "3600");
        pathValueMap
            .put(185,
                "m@0,nfqx0@0l0@2qy@0,21600em@1,nfqx21600@0l21600@2qy@1,21600em@0,nsqx0@0l0@2qy@0,21600l@1,21600qx21600@2l21600@0qy@1,xe");
        adjustValueMap.put(186, "1800");
        pathValueMap
            .put(186,
                "m@9,nfqx@0@0l@0@7qy0@4@0@8l@0@6qy@9,21600em@10,nfqx@5@0l@5@7qy21600@4@5@8l@5@6qy@10,21600em@9,nsqx@0@0l@0@7qy0@4@0@8l@0@6qy@9,21600l@10,21600qx@5@6l@5@8qy21600@4@5@7l@5@0qy@10,xe");
        adjustValueMap.put(187, "8100");
        pathValueMap.put(187, "m21600,10800l@2@3,10800,0@3@3,,10800@3@2,10800,21600@2@2xe");
        adjustValueMap.put(188, "1404,10800");
        pathValueMap.put(188, "m@43@0c@42@1@41@3@40@0@39@1@38@3@37@0l@30@4c@31@5@32@6@33@4@34@5@35@6@36@4xe");
        adjustValueMap.put(189, "1350");
        pathValueMap
            .put(189,
                "m,l,21600r21600,l21600,xem@0@0nfl@0@2@1@2@1@0xem,nfl@0@0em,21600nfl@0@2em21600,21600nfl@1@2em21600,nfl@1@0e");
        adjustValueMap.put(190, "1350");
        pathValueMap
            .put(190,
                "m,l,21600r21600,l21600,xem@0@0nfl@0@2@1@2@1@0xem,nfl@0@0em,21600nfl@0@2em21600,21600nfl@1@2em21600,nfl@1@0em@3@9nfl@11@4@28@4@28@10@33@10@33@4@12@4@32@26@32@24@31@24@31@25xem@31@25nfl@32@26em@28@4nfl@33@4em@29@10nfl@29@27@30@27@30@10e");
        adjustValueMap.put(191, "1350");
        pathValueMap
            .put(191,
                "m,l,21600r21600,l21600,xem@0@0nfl@0@2@1@2@1@0xem,nfl@0@0em,21600nfl@0@2em21600,21600nfl@1@2em21600,nfl@1@0em@33@27nfqy@3@9@40@27@39@4@37@29l@37@30@36@30@36@29qy@37@28@39@27@3@26@34@27xem@3@31nfqx@35@32@3@10@38@32@3@31xe");
        adjustValueMap.put(192, "1350");
        pathValueMap.put(192,
                "m,l,21600r21600,l21600,xem@0@0nfl@0@2@1@2@1@0xem,nfl@0@0em,21600nfl@0@2em21600,21600nfl@1@2em21600,nfl@1@0em@3@9nfqx@11@4@3@10@12@4@3@9xem@3@25nfqx@33@26@3@27@36@26@3@25xem@32@28nfl@32@29@34@29@34@30@32@30@32@31@37@31@37@30@35@30@35@28xe");
        adjustValueMap.put(193, "1350");
        pathValueMap.put(193,
                "m,l,21600r21600,l21600,xem@0@0nfl@0@2@1@2@1@0xem,nfl@0@0em,21600nfl@0@2em21600,21600nfl@1@2em21600,nfl@1@0em@11@9nfl@12@4@11@10xe");
        adjustValueMap.put(194, "1350");
        pathValueMap.put(194,
                "m,l,21600r21600,l21600,xem@0@0nfl@0@2@1@2@1@0xem,nfl@0@0em,21600nfl@0@2em21600,21600nfl@1@2em21600,nfl@1@0em@12@9nfl@11@4@12@10xe");
        adjustValueMap.put(195, "1350");
        pathValueMap.put(195,
                "m,l,21600r21600,l21600,xem@0@0nfl@0@2@1@2@1@0xem,nfl@0@0em,21600nfl@0@2em21600,21600nfl@1@2em21600,nfl@1@0em@11@9l@16@4@11@10xem@17@9l@12@9@12@10@17@10xe");
        adjustValueMap.put(196, "1350");
        pathValueMap.put(196,
                "m,l,21600r21600,l21600,xem@0@0nfl@0@2@1@2@1@0xem,nfl@0@0em,21600nfl@0@2em21600,21600nfl@1@2em21600,nfl@1@0em@12@9l@17@4@12@10xem@11@9l@16@9@16@10@11@10xe");
        adjustValueMap.put(197, "1350");
        pathValueMap.put(197,
                "m,l,21600r21600,l21600,xem@0@0nfl@0@2@1@2@1@0xem,nfl@0@0em,21600nfl@0@2em21600,21600nfl@1@2em21600,nfl@1@0em@12@21nfl@23@9@3@21@24@21@24@20qy@3@19l@25@19qx@26@20l@26@21@11@21@11@20qy@25@10l@3@10qx@22@20l@22@21xe");
        adjustValueMap.put(198, "1350");
        pathValueMap.put(198,
                "m,l,21600r21600,l21600,xem@0@0nfl@0@2@1@2@1@0xem,nfl@0@0em,21600nfl@0@2em21600,21600nfl@1@2em21600,nfl@1@0em@12@9nfl@12@10@13@10@13@14@15@9xem@15@9nfl@15@14@13@14e");
        adjustValueMap.put(199, "1350");
        pathValueMap.put(199,
                "m,l,21600r21600,l21600,xem@0@0nfl@0@2@1@2@1@0xem,nfl@0@0em,21600nfl@0@2em21600,21600nfl@1@2em21600,nfl@1@0em@11@21nfl@11@22@24@22@25@10@25@9@24@21xem@26@21nfl@12@20em@26@4nfl@12@4em@26@22nfl@12@23e");
        adjustValueMap.put(200, "1350");
        pathValueMap.put(200,
                "m,l,21600r21600,l21600,xem@0@0nfl@0@2@1@2@1@0xem,nfl@0@0em,21600nfl@0@2em21600,21600nfl@1@2em21600,nfl@1@0em@11@39nfl@11@44@31@44@32@43@33@43@33@47@35@47@35@45@36@45@38@46@12@46@12@41@38@41@37@42@35@42@35@41@34@40@32@40@31@39xe");
        // 16667 is read against 100000 by the formulas set for type 300 in getAutoShape, so it
        // makes the corner cut about 16.667% of the shorter side. The path below uses @7 and @10
        // from those formulas.
        adjustValueMap.put(300, "16667");
        // Goes from (0,0) to (@7,0), cuts across to (21600,@10), then runs down and back along the
        // bottom before closing. Only the top-right corner is cut.
        pathValueMap.put(300, "m,l@7,,21600@10,21600,21600,,21600xe");
        adjustValueMap.put(301, "16667,0");
        pathValueMap.put(301, "m@6,l@7,0,21600@10,21600@19@15,21600@14,21600,@19,@10xe");
        adjustValueMap.put(302, "0,16667");
        pathValueMap.put(302, "m@6,l@16,,21600@19,21600@11@7,21600@15,21600,@20,@10xe");
        adjustValueMap.put(303, "16667,16667");
        pathValueMap.put(303, "m@14,l21600@17,21600,21600,,21600,@9qy@6,xe");
        adjustValueMap.put(304, "16667");
        pathValueMap.put(304, "m,l@7,qx21600@10,21600,21600,,21600xe");
        adjustValueMap.put(305, "16667,0");
        pathValueMap.put(305, "m@7,qx21600@10l21600@19qy@15,21600l@14,21600qx0@19l0@10qy@6,xe");
        adjustValueMap.put(306, "16667,0");
        pathValueMap.put(306, "m@16,qx21600@19l21600@11qy@7,21600l@15,21600qx0@20l0@10qy@6,xe");
        adjustValueMap.put(308, "0,16200000");
        pathValueMap.put(308, "wr,,21600,21600@12@15@25@28l10800,10800xe");
        adjustValueMap.put(309, "2700000,16200000");
        pathValueMap.put(309, "wr,,21600,21600@12@15@25@28xe");
        adjustValueMap.put(310, "100000");
        pathValueMap.put(310, "wr,,21600,21600,21600,10800,10800,0 qb@4,0 l@1@2 qb21600@5 l21600,10800 xe");
        adjustValueMap.put(311, "12500");
        pathValueMap.put(311, "m,l21600,r,21600l,21600xm@6@10l@6@11@7@11@7@10xe");
        adjustValueMap.put(312, "33333,33333");
        pathValueMap.put(312, "m,l21600,@28@36@32@36@32@30,,21600xe");
        adjustValueMap.put(313, "50000,50000");
        pathValueMap.put(313, "m,l@11,@11@13,21600@13,21600,21600,,21600xe");
        adjustValueMap.put(314, "50000");
        pathValueMap.put(314, "m0@0l@0,,21600,,,21600xe");
        adjustValueMap.put(315, "23520");
        pathValueMap
            .put(
                315,
                "m2863@14l@12@14@12,2863@13,2863@13@14,18737@14,18737@15@13@15@13,18737@12,18737@12@15,2863@15xe");
        adjustValueMap.put(316, "23520");
        pathValueMap.put(316, "m2863@2l18737@2,18737@3,2863@3xe");
        adjustValueMap.put(317, "23520");
        pathValueMap.put(317,
            "m@14@17l10800@29@15@17@16@18@38,10800@16@19@15@20,10800@30@14@20@13@19@37,10800@13@18xe");
        adjustValueMap.put(318, "23520,5880,11760");
        pathValueMap
            .put(318,
                "m2863@2l18737@2,18737@3,2863@3xar@12@18@13@6,10799@18,10800@18xar@12@7@13@19,10801@19,10800@19xe");
        adjustValueMap.put(319, "23520,11760");
        pathValueMap.put(319, "m2863@5l18737@5,18737@3,2863@3xm2863@4l18737@4,18737@6,2863@6xe");
        adjustValueMap.put(320, "23520,6600000,11760");
        pathValueMap
            .put(320,
                "m2863@5l@48@5@59@60@61@62@49@5,18737@5,18737@3@51@3@56@4,18737@4,18737@6@58@6@65@66@63@64@57@6,2863@6,2863@4@55@4@50@3,2863@3xe");
        adjustValueMap.put(321, "28868");
        pathValueMap
            .put(321,
                "m,5400l@3@5,10800,@8@5,21600,5400@10,10800,21600,16200@8@12,10800,21600@3@12,,16200@14,10800xe");
        adjustValueMap.put(322, "34600");
        pathValueMap
            .put(322,
                "m,13891l@2@5,2139,4278@8@11,10800,@14@11,19461,4278@15@5,21600,13891@18@21,15606,21600,10800@23,5994,21600@26@21xe");
        adjustValueMap.put(323, "42500");
        pathValueMap
            .put(323,
                "m,7463l@3@5,4125,2063@8@10,10800,@13@10,17475,2063@16@5,21600,7463@18,10800,21600,14137@16@20,17475,19537@13@22,10800,21600@25@22,4125,19537@3@20,,14137@28,10800xe");
        adjustValueMap.put(324, "37500");
        pathValueMap
            .put(324,
                "m,10800l@2@4,1447,5400@6@8,5400,1447@10@12,10800,@13@12,16200,1447@14@8,20153,5400@15@4,21600,10800@15@16,20153,16200@14@17,16200,20153@13@18,10800,21600@10@18,5400,20153@6@17,1447,16200@2@16xe");
        pathValueMap.put(325, "m,13891l2139,4278,10800,r8661,4278l21600,13891r-5994,7709l5994,21600xe");
        pathValueMap
            .put(326,
                "m,10800l2063,4125,7463,r6675,l19537,4125r2063,6675l19537,17475r-5400,4125l7463,21600,2063,17475xe");
        pathValueMap
            .put(327,
                "m,7906l2894,2894,7906,r5788,l18706,2894r2894,5012l21600,13694r-2894,5012l13694,21600r-5788,l2894,18706,,13694xe");
        pathValueMap
            .put(328,
                "m1950,7185wa1919,1971,8672,11161,1950,7185,7003,2601,6691,672,12024,7939,7003,2601,11228,1716,10999,71,15364,6016,11228,1716,14917,1241,14341,75,19198,6670,14917,1241,19159,2788,15792,2661,21125,9934,19159,2788,20909,7730,14835,5928,21610,15148,20909,7730,18702,15102,12917,11137,18702,19004,18702,15102,14278,18407,7671,12464,14423,21679,14278,18407,8240,19632,2392,9843,10112,20386,8240,19632,2902,17735,468,11837,4828,17755,2902,17735,1057,12774,-18,7237,4327,13182,1057,12774,1932,7252xem2347,13089nfwa6,7153,4351,13098,2347,13089,1080,12690m3464,17450nfwa476,11743,4836,17661,3464,17450,2910,17640m8239,19545nfwa7670,12377,14422,21592,8239,19545,7905,18675m14414,17376nfwa7673,12388,14425,21603,14414,17376,14280,18330m17065,11477nfwa12906,11080,18691,18947,17065,11477,18690,15045m20899,7677nfwa15782,2608,21115,9881,20899,7677,20175,9015m19162,2713nfwa14344,,19201,6595,19162,2713,19200,3345m14539,1976nfwa14334,5,19191,6600,14539,1976,14910,1170m11071,2360nfwa11021,20,15386,5965,11071,2360,11250,1665m7000,2596nfwa1917,1966,8670,11156,7000,2596,7650,3270m2064,7895nfwa1920,1971,8673,11161,2064,7895,1950,7185e");
        // v is a relative curve. From (10800,5400) its control points land at (15300,-7200) and
        // (32850,5400) before it ends at (10800,21600). The closing absolute c also swings out to
        // (-11250,5400), so both halves reach far outside 0 to 21600.
        pathValueMap
            .put(329,
                "m10800,5400v4500,-12600,22050,,,16200c-11250,5400,6300,-7200,10800,5400xe");
        adjustValueMap.put(330, "15000,3526");
        pathValueMap.put(330,
            "m@37@38l@77@76l@75@74l@55@56ae@194@195@14@13@177@193l@75@119l@77@118l@37@117ae@229@230@14@13@212@228l@98@130l@99@130l@97@129ae@264@265@14@13@247@263l@140@118l@139@119l@138@110ae@299@300@14@13@282@298l@150@74l@149@76l@148@38ae@334@335@14@13@317@333l@99@100l@98@100l@95@96ae@369@370@14@13@352@368xe");
        pathValueMap.put(331,
                "m@18@19ae@67@68@31@32@50@66l@26@28ae@102@103@10@11@85@101xm@29@32ae@137@138@1@2@120@136xe");
        pathValueMap.put(332, "m@39@40ae@37@38@39@40@20@36l@41@41xe");
        adjustValueMap.put(333, "25000,16667");
        pathValueMap.put(333, "m@33@35qb@29@28@11@12l@16@33l@34@26l@21@22l@20@19qb@32@31@33@35xe");
        adjustValueMap.put(334, "50000,50000,16667");
        pathValueMap.put(334,
            "m@36@21l@15@36l@15@19l@33@19ae@72@73@35@27@55@71ae@107@108@35@27@90@106l@16@26l@16@24l@37@22l@16@38l@16@20l@33@20ae@145@146@35@27@128@144l@28@25l@15@25l@15@23xm@29@30ae@180@181@35@27@163@179ae@107@108@35@27@90@106l@29@26xe");
        adjustValueMap.put(335, "12500,-1142319,1142319,10800000,12500");
        pathValueMap.put(335,
            "m@81@82l@89@90ae@280@281@22@23@263@279l@214@215l@73@74l@212@213l@152@153ae@315@316@20@21@298@314xe");
        adjustValueMap.put(336, "10000,1763");
        pathValueMap
            .put(
                336,
                "m@37@38l@77@76l@75@74l@55@56ae@398@399@14@13@381@397l@136@135l@134@133l@114@115ae@433@434@14@13@416@432l@196@195l@194@193l@174@175ae@468@469@14@13@451@467l@256@255l@254@253l@234@235ae@503@504@14@13@486@502l@274@253l@273@255l@272@217ae@538@539@14@13@521@537l@285@193l@284@195l@283@157ae@573@574@14@13@556@572l@295@133l@294@135l@293@97ae@608@609@14@13@591@607l@306@74l@305@76l@304@38ae@643@644@14@13@626@642l@335@336l@334@336l@325@326ae@678@679@14@13@661@677xe");
        adjustValueMap.put(400, "50000,50000");
        pathValueMap.put(400, "m@18@12l@10@12l@10@18l@19@17l@10@20l@10@13l@18@13xe");
        adjustValueMap.put(401, "50000,50000");
        pathValueMap.put(401, "m@18@17l@10@18l@10@12l@19@12l@19@13l@10@13l@10@20xe");
        adjustValueMap.put(402, "50000,50000");
        pathValueMap.put(402, "m@17@18l@19@10l@13@10l@13@20l@12@20l@12@10l@18@10xe");
        adjustValueMap.put(403, "50000,50000");
        pathValueMap.put(403, "m@18@10l@12@10l@12@18l@13@18l@13@10l@19@10l@17@20xe");
        adjustValueMap.put(404, "50000,50000");
        pathValueMap.put(404, "m@19@18l@9@19l@9@12l@10@12l@10@19l@20@18l@10@21l@10@13l@9@13l@9@21xe");
        adjustValueMap.put(405, "50000,50000");
        pathValueMap.put(405, "m@19@9l@18@19l@20@9l@13@9l@13@10l@20@10l@18@21l@19@10l@12@10l@12@9xe");
        adjustValueMap.put(406, "22500,22500,22500");
        pathValueMap
            .put(
                406,
                "m@33@32l@15@23l@15@25l@20@25l@20@15l@17@15l@31@33l@18@15l@21@15l@21@25l@22@25l@22@23l@34@32l@22@24l@22@26l@21@26l@21@27l@18@27l@31@35l@17@27l@20@27l@20@26l@15@26l@15@24xe");
        adjustValueMap.put(407, "25000,25000,25000");
        pathValueMap
            .put(
                407,
                "m@33@25l@15@24l@15@26l@20@26l@20@15l@17@15l@31@33l@18@15l@21@15l@21@26l@22@26l@22@24l@34@25l@22@35l@22@27l@15@27l@15@35xe");
        adjustValueMap.put(408, "25000,25000,25000,43750");
        pathValueMap.put(408, "m@36@38ae@107@108@28@28@90@106l10800,10800xe");
        adjustValueMap.put(409, "25000,25000,25000,43750,75000");
        pathValueMap
            .put(409,
                "m@49@51l@49@37ae@85@86@37@37@68@84l@44@49ae@120@121@37@37@103@119l@29@28l@50@28l@41@26l@42@28l@43@28l@43@40ae@155@156@39@39@138@154l@40@22ae@190@191@39@39@173@189l@22@51xe");
        adjustValueMap.put(410, "25000,25000,25000");
        pathValueMap.put(410, "m@32@20l@14@17l@14@24l@22@24l@22@14l@16@14l@19@32l@33@14l@23@14l@23@25l@14@25l@14@34xe");
        adjustValueMap.put(411, "25000,25000,25000");
        pathValueMap.put(411, "m@28@21l@18@21l@18@12l@14@12l@16@28l@29@12l@19@12l@19@30l@28@30xe");
        adjustValueMap.put(412, "50000,50000");
        pathValueMap
            .put(
                412,
                "m@19@13l@24@13l@24@14l@19@14xm@23@13l@22@13l@22@14l@23@14xm@9@13 l@11@13l@11@19l@20@18l@11@21l@11@14l@9@14xe");
        adjustValueMap.put(413, "50000,50000");
        pathValueMap.put(413, "m@18@12l@10@12l@10@18l@19@17l@10@20l@10@13l@18@13l@14@17xe");
        adjustValueMap.put(414, "25000,25000,25000,64977");
        pathValueMap
            .put(
                414,
                "m@33@33l@29@33l@29@24l@28@24l@28@23l@34@32l@28@26l@28@25l@29@25l@29@35l@33@35xe");
        adjustValueMap.put(415, "25000,25000,25000,64977");
        pathValueMap
            .put(
                415,
                "m@33@33l@34@33l@34@29l@25@29l@25@28l@26@28l@32@35l@23@28l@24@28l@24@29l@33@29xe");
        adjustValueMap.put(416, "25000,25000,25000,64977");
        pathValueMap
            .put(
                416,
                "m@34@33l@27@23l@27@24l@29@24l@29@34l@35@34l@35@36l@29@36l@29@25l@27@25l@27@26xe");
        adjustValueMap.put(417, "25000,25000,25000,64977");
        pathValueMap
            .put(
                417,
                "m@34@29l@24@29l@24@27l@23@27l@33@34l@26@27l@25@27l@25@29l@35@29l@35@36l@34@36xe");
        adjustValueMap.put(418, "25000,25000,26250,49671");
        pathValueMap
            .put(
                418,
                "m@34@33l@27@23l@27@24l@30@24l@30@34l@31@34l@31@24l@28@24l@28@23l@35@33l@28@26l@28@25l@31@25l@31@36l@30@36l@30@25l@27@25l@27@26xe");
        adjustValueMap.put(419, "25000,25000,26250,49671");
        pathValueMap
            .put(
                419,
                "m@34@30l@24@30l@24@27l@23@27l@37@34l@26@27l@25@27l@25@30l@35@30l@35@31l@25@31l@25@28l@26@28l@37@36l@23@28l@24@28l@24@31l@34@31xe");
        adjustValueMap.put(420, "18515,18515,18515,48123");
        pathValueMap
            .put(
                420,
                "m@42@41l@22@35l@22@37l@26@37l@26@33l@30@33l@30@22l@28@22l@40@42l@29@22l@31@22l@31@33l@27@33l@27@37l@25@37l@25@35l@43@41l@25@36l@25@38l@27@38l@27@34l@31@34l@31@32l@29@32l@40@44l@28@32l@30@32l@30@34l@26@34l@26@38l@22@38l@22@36xe");
        adjustValueMap.put(421, "10800000,0,25000");
        pathValueMap.put(421,
            "m@28@29ae@129@130@94@95@112@128l@47@48ae@164@165@33@34@147@163xe");
        adjustValueMap.put(422, "12500,1142319,20457681,10800000,12500");
        pathValueMap.put(422,
            "m@78@79ae@265@266@20@21@248@264l@199@200l@70@71l@201@202l@185@186ae@300@301@22@23@283@299xe");
        adjustValueMap.put(423, "50000");
        pathValueMap.put(423, "m@8@10l@5@8l@9@10xe");
        adjustValueMap.put(424, "17694720,0");
        pathValueMap.put(424, "m@19@20ae@84@85@49@50@67@83e");
        adjustValueMap.put(425, "50000");
        pathValueMap.put(425, "m@11@11l@6@11l@12@14l@6@13l@11@13xe");
        adjustValueMap.put(426, "25000");
        pathValueMap.put(426, "m@29@28l@6@29l@27@29l@8@28xe");
        adjustValueMap.put(427, "25000");
        pathValueMap.put(427, "m@15@17l@6@15l@7@15l@16@17xe");
        adjustValueMap.put(428, "50000");
        pathValueMap.put(428, "m@11@11l@6@11l@12@15l@6@13l@11@13l@5@15");
    }

    /**
     * The class offers only static lookups, and the private constructor keeps it from being
     * instantiated.
     */
    private AutoShapeObjects() {}

    /**
     * Adjust values for shape type
     * @param shapeType shape type
     * @return adjust value
     */
    public static String getAdjustValue(int shapeType) {
        // Returns null for any type without an adjust entry. That covers gaps such as 0 to 3, 14,
        // 100 or 307, and also types that only have a path, such as 4, 6, 12 or 38. Types whose
        // path has no @ reference have no adjust entry here, but the reverse does not hold: 38 to
        // 40 and 331 use @n without one, and 19 has adjust values while its path uses no @.
        return adjustValueMap.get(shapeType);
    }

    /**
     * Get auto shape instance for shape type from auto shape list
     * @param shapeType shape type
     * @return auto shape instance
     */
    public static AutoShape getAutoShape(int shapeType) {
        // Each type is built once, and the same instance goes to every caller. Anything a caller
        // changes on the returned shape is therefore seen by later callers asking for that type.
        AutoShape autoShape = objects.get(shapeType);
        if (autoShape == null) {
            autoShape = new AutoShape();
            // Upper bounds are inclusive: 100 goes to getAutoShape0, 200 to getAutoShape100, 300
            // to the switch, 400 to getAutoShape300 and 500 to getAutoShape400. Zero and negative
            // types take the first branch. A type above 500 matches no branch and gets an
            // AutoShape with nothing set.
            if (shapeType <= 100) {
                getAutoShape0(shapeType, autoShape);
            }
            else if (shapeType <= 200) {
                getAutoShape100(shapeType, autoShape);
            }
            else if (shapeType <= 300) {
                // Only 300 is built in this range; 201 to 299 fall to default and stay empty.
                switch (shapeType) {
                case 300:
                    // Adjust values and path come from entry 300 in the maps filled by the static
                    // block, so editing those entries changes this shape. Only the formula array
                    // is defined here.
                    AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape,
                        adjustValueMap.get(300));
                    AutoShapeDefaultsPropertyParser.setPath(autoShape,
                        pathValueMap.get(300));
                    // Each string is one VML formula, numbered from @0 in array order. "sum a b c"
                    // is a+b-c, "prod a b c" is a*b/c, and "if v a b" gives a when v > 0,
                    // otherwise b. #0 is the first adjust value. The results size the corner cut
                    // by the shorter side: @6 is the cut along x, @7 = width - @6 is where the top
                    // edge stops, and @10 is the cut along y. Example with emuwidth 2000000,
                    // emuheight 1000000, width = height = 21600 and #0 = 16667: @0 = 1000000, @1 =
                    // 2000000, @2 = 1000000 > 0, @3 = 166670, @4 = 1800, so @6 = 1800 and @7 =
                    // 19800, while @10 = @9 = 3600. In EMU both legs are about 166667, one sixth
                    // of the shorter side, even though the path numbers differ. For a tall or
                    // square shape @2 is not above zero, so @5 and @8 are used instead. Reordering
                    // the array renumbers every @n that path 300 refers to.
                    AutoShapeDefaultsPropertyParser.setFormulas(autoShape,
                        new String[] {
                            "min emuwidth emuheight",
                            "max emuwidth emuheight",
                            "sum 0 emuwidth emuheight",
                            "prod @0 #0 100000",
                            "prod width @3 @1",
                            "prod width #0 100000",
                            "if @2 @4 @5",
                            "sum width 0 @6",
                            "prod height @3 @1",
                            "prod height #0 100000",
                            "if @2 @9 @8" });
                    break;
                default:
                    break;
                }
            }
            else if (shapeType <= 400) {
                // Covers 301 to 400 inclusive, including 400 itself.
                getAutoShape300(shapeType, autoShape);
            }
            else if (shapeType <= 500) {
                // Covers 401 to 500, while the static block holds entries only up to 428.
                getAutoShape400(shapeType, autoShape);
            }
            // The shape is cached even when no branch filled it, so types 201 to 299 and those
            // above 500 keep returning the same empty instance. Nothing ever removes an entry, so
            // changes to the maps made after the first call for a type do not reach that type.
            objects.put(shapeType, autoShape);
        }
        return autoShape;
    }

    /**
     * Fills in the default drawing properties of the given auto shape, selected by the shape type number.
     */
    private static AutoShape getAutoShape0( int type, AutoShape shape )
    {
        // Types without a case, for example 14, 17, 18, 20, 24 to 31 and 75, fall through to
        // default, and the shape comes back exactly as passed in. Within a case, "#n" names the
        // n-th adjust value and "@n" the result of the n-th formula, counted from zero in array
        // order. Inserting or removing a formula therefore shifts every later @ reference in that
        // case's formulas, connection locations, text box rects and handles. Handle strings split
        // on ':' into five fields: position, a flag, a third field, an x range and a y range. For
        // example, "#0,topLeft:::0,21600:" lets #0 move horizontally between 0 and 21600.
        switch ( type )
        {
            // A fixed shape with no adjust values. The "rect" connection type sets no connection
            // locations, so none are given.
            case 4 :
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "rect" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "5400,5400,16200,16200" );
                break;

            // With #0 = a: @0 = a, @1 = a/2, @2 = a/2 + 10800. For a = 10800, the two connection
            // sites on the middle row fall at x = 5400 and x = 16200.
            case 5 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #0", "prod #0 1 2",
                    "sum @1 10800 0" } );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape,
                                                                     "@0,0;@1,10800;0,21600;10800,21600;21600,21600;@2,10800" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape,
                                                                "0,10800,10800,18000;5400,10800,16200,18000;10800,10800,21600,18000;0,7200,7200,21600;7200,7200,14400,21600;14400,7200,21600,21600" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "#0,topLeft:::0,21600:" } );
                break;

            // A fixed shape like type 4, but its connection type is "custom", so it lists six
            // explicit sites.
            case 6 :
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape,
                                                                     "0,0;0,10800;0,21600;10800,21600;21600,21600;10800,10800" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "1800,12600,12600,19800" );
                break;

            // Worked example at width = height = 21600 and #0 = 5400, where "if v a b" yields a
            // when v is positive and b otherwise. The results are @2 = 2700, @3 = 18900, @4 =
            // 13500, @5 = 8100, @6 = 86400, @7 = 43200, @8 = -21600, @9 = 10800 and @10 = -5400.
            // Because @10 is not positive, @11 = 0 and @12 = height, which places two connection
            // sites at (10800,0) and (10800,21600).
            case 7 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #0", "sum width 0 #0",
                    "prod #0 1 2", "sum width 0 @2", "mid #0 width", "mid @1 0", "prod height width #0",
                    "prod @6 1 2", "sum height 0 @7", "prod width 1 2", "sum #0 0 @9", "if @10 @8 0",
                    "if @10 @7 height" } );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape,
                                                                     "@4,0;10800,@11;@3,10800;@5,21600;10800,@12;@2,10800" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape,
                                                                "1800,1800,19800,19800;8100,8100,13500,13500;10800,10800,10800,10800" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "#0,topLeft:::0,21600:" } );
                break;

            // Uses the same thirteen formulas as type 7, but with only four connection sites and a
            // handle anchored at bottomRight and limited to 0..10800.
            case 8 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #0", "sum width 0 #0",
                    "prod #0 1 2", "sum width 0 @2", "mid #0 width", "mid @1 0", "prod height width #0",
                    "prod @6 1 2", "sum height 0 @7", "prod width 1 2", "sum #0 0 @9", "if @10 @8 0",
                    "if @10 @7 height" } );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape, "@3,10800;10800,21600;@2,10800;10800,0" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape,
                                                                "1800,1800,19800,19800;4500,4500,17100,17100;7200,7200,14400,14400" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "#0,bottomRight:::0,10800:" } );
                break;

            // @3 = #0 * 2929 / 10000. For #0 = 3600 this is about 1054, and @4 and @5 subtract the
            // same amount from width and height.
            case 9 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #0", "sum width 0 #0",
                    "sum height 0 #0", "prod @0 2929 10000", "sum width 0 @3", "sum height 0 @3" } );
                // The connection type is "rect", so no locations are set even though formulas
                // exist.
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "rect" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape,
                                                                "1800,1800,19800,19800;3600,3600,18000,18000;6300,6300,15300,15300" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "#0,topLeft:::0,10800:" } );
                break;

            // Repeats type 9's six formulas and appends four more: @6 = width, @7 = height, @8 =
            // width/2 and @9 = height/2. The four mid-edge connection sites are built from these.
            case 10 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #0", "sum width 0 #0",
                    "sum height 0 #0", "prod @0 2929 10000", "sum width 0 @3", "sum height 0 @3", "val width",
                    "val height", "prod width 1 2", "prod height 1 2" } );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape, "@8,0;0,@9;@8,@7;@6,@9" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape,
                                                                "0,0,21600,21600;2700,2700,18900,18900;5400,5400,16200,16200" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "#0,topLeft:t::0,10800:" } );
                break;

            // Identical to type 10 except for the second and third text box rectangles.
            case 11 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #0", "sum width 0 #0",
                    "sum height 0 #0", "prod @0 2929 10000", "sum width 0 @3", "sum height 0 @3", "val width",
                    "val height", "prod width 1 2", "prod height 1 2" } );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape, "@8,0;0,@9;@8,@7;@6,@9" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape,
                                                                "0,0,21600,21600;5400,5400,16200,16200;10800,10800,10800,10800" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "#0,topLeft:t::0,10800:" } );
                break;

            // A fixed outline whose sites and text box are hard-coded. The two upper side sites
            // share the y value 8259 with the text box top.
            case 12 :
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape,
                                                                     "10800,0;0,8259;4200,21600;17400,21600;21600,8259" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "6720,8259,14880,15628" );
                break;

            // Worked example with #0 = 16200, #1 = 5400 and width = height = 21600. The results
            // are @2 = 16200, @3 = 5400, @4 = 5400, @5 = 5400 * 5400 / 10800 = 2700 and @6 =
            // 18900, so the text box is 0,5400,18900,16200.
            case 13 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #0", "val #1",
                    "sum height 0 #1", "sum 10800 0 #1", "sum width 0 #0", "prod @4 @3 10800", "sum width 0 @5" } );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape, "@0,0;0,10800;@0,21600;21600,10800" );
                // The angle list holds one angle per connection location, in the same order. Both
                // lists must stay the same length whenever a site is added or removed.
                AutoShapeDefaultsPropertyParser.setConnectAngles( shape, "270,180,90,0" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "0,@1,@6,@2" );
                // A single handle drives both adjust values: #0 ranges over 0..21600 on x, and #1
                // over 0..10800 on y.
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "#0,#1:::0,21600:0,10800" } );
                break;

            // @1 = #0/2 is the x of the top and bottom connection sites. For #0 = 16200 this is
            // 8100.
            case 15 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #0", "prod #0 1 2" } );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape, "@1,0;0,10800;@1,21600;21600,10800" );
                AutoShapeDefaultsPropertyParser.setConnectAngles( shape, "270,180,90,0" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "0,0,10800,21600;0,0,16200,21600;0,0,21600,21600" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "#0,topLeft:::0,21600:" } );
                break;

            // Worked example with #0 = 5400 on a 21600 square: @1 = @2 = 16200, @3 = @6 = 13500
            // and @4 = @5 = 8100. The sites are then (13500,0), (8100,5400), (0,13500),
            // (8100,21600), (16200,13500) and (21600,8100), and the six angles match them in
            // order.
            case 16 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #0", "sum width 0 #0",
                    "sum height 0 #0", "mid height #0", "prod @1 1 2", "prod @2 1 2", "mid width #0" } );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape, "@6,0;@4,@0;0,@3;@4,21600;@1,@3;21600,@5" );
                AutoShapeDefaultsPropertyParser.setConnectAngles( shape, "270,270,180,90,0,0" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "0,@0,@1,21600" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "topLeft,#0:t:::0,21600" } );
                break;

            // An unfilled shape that accepts arrows. The formulas copy #2, #3 and #4 into @0..@2.
            // Both handles take x = @2 and carry @0,@1 in their third field.
            case 19 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setFilled( shape, "f" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #2", "val #3", "val #4" } );
                AutoShapeDefaultsPropertyParser.setArrowOK( shape, "t" );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape, "0,0;21600,21600;0,21600" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "@2,#0::@0,@1::",
                    "@2,#1::@0,@1::" } );
                break;

            // Follows type 10's layout but scales by 7071/10000, and the text box is inset by @3
            // on all sides. For #0 = 5400, @3 is about 3818 and @4 = @5 is about 17782.
            case 21 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #0", "sum width 0 #0",
                    "sum height 0 #0", "prod @0 7071 10000", "sum width 0 @3", "sum height 0 @3", "val width",
                    "val height", "prod width 1 2", "prod height 1 2" } );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape, "@8,0;0,@9;@8,@7;@6,@9" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "@3,@3,@4,@5" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "#0,topLeft:t::0,10800:" } );
                break;

            // @1 = #0/2 and @2 = height - @1. The text box spans from @0 to @2; for #0 = 5400 that
            // is 5400 to 18900.
            case 22 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #0", "prod #0 1 2",
                    "sum height 0 @1" } );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape,
                                                                     "10800,@0;10800,0;0,10800;10800,21600;21600,10800" );
                AutoShapeDefaultsPropertyParser.setConnectAngles( shape, "270,270,180,90,0" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "0,@0,21600,@2" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "center,#0::::0,10800" } );
                break;

            // Uses the same six formulas as type 9, but its eight connection sites and its text
            // box are constants that do not follow #0.
            case 23 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #0", "sum width 0 #0",
                    "sum height 0 #0", "prod @0 2929 10000", "sum width 0 @3", "sum height 0 @3" } );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape,
                                                                     "10800,0;3163,3163;0,10800;3163,18437;10800,21600;18437,18437;21600,10800;18437,3163" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "3163,3163,18437,18437" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "#0,center:::0,10800:" } );
                break;

            // Types 32 to 40 are unfilled, accept arrows, refuse fill and have connection type
            // "none". None of them sets a text box.
            case 32 :
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setFilled( shape, "f" );
                AutoShapeDefaultsPropertyParser.setArrowOK( shape, "t" );
                AutoShapeDefaultsPropertyParser.setFillOK( shape, "f" );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "none" );
                break;

            case 33 :
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setFilled( shape, "f" );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setArrowOK( shape, "t" );
                AutoShapeDefaultsPropertyParser.setFillOK( shape, "f" );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "none" );
                break;

            // The only formula copies #0. The handle moves it horizontally at the shape's centre
            // height, with no range given.
            case 34 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setFilled( shape, "f" );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #0" } );
                AutoShapeDefaultsPropertyParser.setArrowOK( shape, "t" );
                AutoShapeDefaultsPropertyParser.setFillOK( shape, "f" );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "none" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "#0,center::::" } );
                break;

            // @2 is the midpoint of #0 and width, and @3 is #1/2. The second handle takes its x
            // from @2, so it always sits halfway between the first handle and the right edge.
            case 35 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setFilled( shape, "f" );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #0", "val #1",
                    "mid #0 width", "prod #1 1 2" } );
                AutoShapeDefaultsPropertyParser.setArrowOK( shape, "t" );
                AutoShapeDefaultsPropertyParser.setFillOK( shape, "f" );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "none" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "#0,@3::::", "@2,#1::::" } );
                break;

            // @3 = #1/2, @4 is the midpoint of #0 and #2, and @5 is the midpoint of #1 and height.
            // Each handle's free coordinate is one adjust value, and its other coordinate is one
            // of these midpoints.
            case 36 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setFilled( shape, "f" );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #0", "val #1", "val #2",
                    "prod #1 1 2", "mid #0 #2", "mid #1 height" } );
                AutoShapeDefaultsPropertyParser.setArrowOK( shape, "t" );
                AutoShapeDefaultsPropertyParser.setFillOK( shape, "f" );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "none" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "#0,@3::::", "@4,#1::::",
                    "#2,@5::::" } );
                break;

            case 37 :
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setFilled( shape, "f" );
                AutoShapeDefaultsPropertyParser.setArrowOK( shape, "t" );
                AutoShapeDefaultsPropertyParser.setFillOK( shape, "f" );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "none" );
                break;

            // "mid #0 0" halves #0, and "mid #0 21600" gives the midpoint between #0 and 21600.
            // For #0 = 10800 these are 5400 and 16200.
            case 38 :
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setFilled( shape, "f" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "mid #0 0", "val #0",
                    "mid #0 21600" } );
                AutoShapeDefaultsPropertyParser.setArrowOK( shape, "t" );
                AutoShapeDefaultsPropertyParser.setFillOK( shape, "f" );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "none" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "#0,center::::" } );
                break;

            // @0..@4 split the span from 0 to 21600 around #0: @2 is the midpoint of #0 and 21600,
            // and @3 and @4 are the midpoints on either side of @2. @5..@9 do the same for #1. The
            // handles sit at (#0, #1/2) and (@2, #1).
            case 39 :
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setFilled( shape, "f" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "mid #0 0", "val #0",
                    "mid #0 21600", "mid #0 @2", "mid @2 21600", "mid #1 0", "mid @5 0", "mid #1 @5", "val #1",
                    "mid #1 21600" } );
                AutoShapeDefaultsPropertyParser.setArrowOK( shape, "t" );
                AutoShapeDefaultsPropertyParser.setFillOK( shape, "f" );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "none" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "#0,@5::::", "@2,#1::::" } );
                break;

            // Fourteen formulas feed three handles: (#0, @7 = #1/2), (@0 = midpoint of #0 and #2,
            // #1) and (#2, @11 = midpoint of #1 and 21600).
            case 40 :
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setFilled( shape, "f" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "mid #0 #2", "mid #0 0",
                    "val #0", "mid #0 @0", "mid #2 @0", "val #2", "mid #2 21600", "mid #1 0", "mid @7 0",
                    "mid @7 #1", "val #1", "mid #1 21600", "mid @11 #1", "mid @11 21600" } );
                AutoShapeDefaultsPropertyParser.setArrowOK( shape, "t" );
                AutoShapeDefaultsPropertyParser.setFillOK( shape, "f" );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "none" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "#0,@7::::", "@0,#1::::",
                    "#2,@11::::" } );
                break;

            // Types 41 to 52 copy each adjust value into the formula of the same index. The first
            // connection site, @0,@1, therefore always equals the first handle. Adjust values pair
            // up as (x,y) per handle: four values give two handles, six give three and eight give
            // four.
            case 41 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #0", "val #1", "val #2",
                    "val #3" } );
                AutoShapeDefaultsPropertyParser.setArrowOK( shape, "t" );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape,
                                                                     "@0,@1;10800,0;10800,21600;0,10800;21600,10800" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "#0,#1::::", "#2,#3::::" } );
                break;

            case 42 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #0", "val #1", "val #2",
                    "val #3", "val #4", "val #5" } );
                AutoShapeDefaultsPropertyParser.setArrowOK( shape, "t" );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape,
                                                                     "@0,@1;10800,0;10800,21600;0,10800;21600,10800" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "#0,#1::::", "#2,#3::::",
                    "#4,#5::::" } );
                break;

            case 43 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #0", "val #1", "val #2",
                    "val #3", "val #4", "val #5", "val #6", "val #7" } );
                AutoShapeDefaultsPropertyParser.setArrowOK( shape, "t" );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                // Only the first site follows the adjust values; the other four are fixed edge
                // midpoints.
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape,
                                                                     "@0,@1;10800,0;10800,21600;0,10800;21600,10800" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "#0,#1::::", "#2,#3::::",
                    "#4,#5::::", "#6,#7::::" } );
                break;

            case 44 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #0", "val #1", "val #2",
                    "val #3" } );
                AutoShapeDefaultsPropertyParser.setArrowOK( shape, "t" );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape,
                                                                     "@0,@1;10800,0;10800,21600;0,10800;21600,10800" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "#0,#1::::", "#2,#3::::" } );
                break;

            case 45 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #0", "val #1", "val #2",
                    "val #3", "val #4", "val #5" } );
                AutoShapeDefaultsPropertyParser.setArrowOK( shape, "t" );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape,
                                                                     "@0,@1;10800,0;10800,21600;0,10800;21600,10800" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "#0,#1::::", "#2,#3::::",
                    "#4,#5::::" } );
                break;

            case 46 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #0", "val #1", "val #2",
                    "val #3", "val #4", "val #5", "val #6", "val #7" } );
                AutoShapeDefaultsPropertyParser.setArrowOK( shape, "t" );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape,
                                                                     "@0,@1;10800,0;10800,21600;0,10800;21600,10800" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "#0,#1::::", "#2,#3::::",
                    "#4,#5::::", "#6,#7::::" } );
                break;

            case 47 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #0", "val #1", "val #2",
                    "val #3" } );
                AutoShapeDefaultsPropertyParser.setArrowOK( shape, "t" );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape,
                                                                     "@0,@1;10800,0;10800,21600;0,10800;21600,10800" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "#0,#1::::", "#2,#3::::" } );
                break;

            case 48 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #0", "val #1", "val #2",
                    "val #3", "val #4", "val #5" } );
                AutoShapeDefaultsPropertyParser.setArrowOK( shape, "t" );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape,
                                                                     "@0,@1;10800,0;10800,21600;0,10800;21600,10800" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "#0,#1::::", "#2,#3::::",
                    "#4,#5::::" } );
                break;

            case 49 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #0", "val #1", "val #2",
                    "val #3", "val #4", "val #5", "val #6", "val #7" } );
                AutoShapeDefaultsPropertyParser.setArrowOK( shape, "t" );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape,
                                                                     "@0,@1;10800,0;10800,21600;0,10800;21600,10800" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "#0,#1::::", "#2,#3::::",
                    "#4,#5::::", "#6,#7::::" } );
                break;

            case 50 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #0", "val #1", "val #2",
                    "val #3" } );
                AutoShapeDefaultsPropertyParser.setArrowOK( shape, "t" );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape,
                                                                     "@0,@1;10800,0;10800,21600;0,10800;21600,10800" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "#0,#1::::", "#2,#3::::" } );
                break;

            case 51 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #0", "val #1", "val #2",
                    "val #3", "val #4", "val #5" } );
                AutoShapeDefaultsPropertyParser.setArrowOK( shape, "t" );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape,
                                                                     "@0,@1;10800,0;10800,21600;0,10800;21600,10800" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "#0,#1::::", "#2,#3::::",
                    "#4,#5::::" } );
                break;

            case 52 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #0", "val #1", "val #2",
                    "val #3", "val #4", "val #5", "val #6", "val #7" } );
                AutoShapeDefaultsPropertyParser.setArrowOK( shape, "t" );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape,
                                                                     "@0,@1;10800,0;10800,21600;0,10800;21600,10800" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "#0,#1::::", "#2,#3::::",
                    "#4,#5::::", "#6,#7::::" } );
                break;

            // With #0 = a, @1..@4 step up by 675 each, from a + 675 to a + 2700, and @5..@9 mirror
            // @4..@0 from the right edge. With #1 = 7200: @11 = 1800, @12 = 3600, @13 = 5400, and
            // @15 = 10800 - 3600 = 7200 at height 21600. @18 = width/2 and @19 = width - 2700
            // place the connection sites.
            case 53 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #0", "sum @0 675 0",
                    "sum @1 675 0", "sum @2 675 0", "sum @3 675 0", "sum width 0 @4", "sum width 0 @3",
                    "sum width 0 @2", "sum width 0 @1", "sum width 0 @0", "val #1", "prod @10 1 4", "prod @11 2 1",
                    "prod @11 3 1", "prod height 1 2", "sum @14 0 @12", "sum height 0 @10", "sum height 0 @11",
                    "prod width 1 2", "sum width 0 2700", "sum @18 0 2700", "val width", "val height" } );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape, "@18,@10;2700,@15;@18,21600;@19,@15" );
                AutoShapeDefaultsPropertyParser.setConnectAngles( shape, "270,180,90,0" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "@0,@10,@9,21600" );
                // The range 2700..8100 for #0 keeps @4 = #0 + 2700 at or below 10800. @5 therefore
                // never drops below 10800, so the left and right offsets never cross the centre.
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "#0,bottomRight:::2700,8100:",
                    "center,#1::::0,7200" } );
                break;

            // The first eleven formulas are the same as type 53's. With #1 = 14400 on a 21600
            // square: @11 = 3600, @12 = 7200, @13 = 10800, @17 = 32400, @20 = 18000, @22 = 14400,
            // @25 = 10800 and @26 = 18900. The sites are then (10800,0), (2700,14400),
            // (10800,14400) and (18900,14400).
            case 54 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #0", "sum @0 675 0",
                    "sum @1 675 0", "sum @2 675 0", "sum @3 675 0", "sum width 0 @4", "sum width 0 @3",
                    "sum width 0 @2", "sum width 0 @1", "sum width 0 @0", "val #1", "prod @10 1 4", "prod @10 1 2",
                    "prod @10 3 4", "prod height 3 4", "prod height 1 2", "prod height 1 4", "prod height 3 2",
                    "prod height 2 3", "sum @11 @14 0", "sum @12 @15 0", "sum @13 @16 0", "sum @17 0 @20",
                    "sum height 0 @10", "sum height 0 @19", "prod width 1 2", "sum width 0 2700", "sum @25 0 2700",
                    "val width", "val height" } );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape, "@25,0;2700,@22;@25,@10;@26,@22" );
                AutoShapeDefaultsPropertyParser.setConnectAngles( shape, "270,180,90,0" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "@0,0,@9,@10" );
                // Here #1 is limited to 14400..21600, whereas type 53 limits it to 0..7200.
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "#0,topLeft:::2700,8100:",
                    "center,#1::::14400,21600" } );
                break;

            // @1 = 21600 - #0 is the x of the left connection site, and @2 = #0/2 is the x of the
            // top and bottom sites. For #0 = 16200 these are 5400 and 8100.
            case 55 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #0", "sum 21600 0 @0",
                    "prod #0 1 2" } );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape, "@2,0;@1,10800;@2,21600;21600,10800" );
                AutoShapeDefaultsPropertyParser.setConnectAngles( shape, "270,180,90,0" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "0,0,10800,21600;0,0,16200,21600;0,0,21600,21600" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "#0,topLeft:::0,21600:" } );
                break;

            // A fixed outline with six sites. The three bottom sites all face 90.
            case 56 :
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape,
                                                                     "10800,0;0,8259;4200,21600;10800,21600;17400,21600;21600,8259" );
                AutoShapeDefaultsPropertyParser.setConnectAngles( shape, "270,180,90,90,90,0" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "4200,5077,17400,21600" );
                break;

            // With #0 = a: @2 = 21600 - 2a and @5 = @2 * @2 - a * a. The handle range 0..7200
            // keeps @2 at least a, so neither @5 nor the value under each sqrt is ever negative;
            // at a = 7200, @5 is exactly 0. Example a = 2700: @5 = 255150000, @7 is about 5647, @9
            // about 954, @12 about 17402 and @13 about 4198. Squares of values up to 21600 reach
            // 466560000, which fits in a 32-bit int.
            case 57 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape,
                                                             new String[] { "val #0", "prod @0 2 1", "sum 21600 0 @1",
                                                                 "prod @2 @2 1", "prod @0 @0 1", "sum @3 0 @4",
                                                                 "prod @5 1 8", "sqrt @6", "prod @4 1 8", "sqrt @8",
                                                                 "sum @7 @9 0", "sum @7 0 @9", "sum @10 10800 0",
                                                                 "sum 10800 0 @10", "sum @11 10800 0",
                                                                 "sum 10800 0 @11", "sum 21600 0 @0" } );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape,
                                                                     "10800,0;3163,3163;0,10800;3163,18437;10800,21600;18437,18437;21600,10800;18437,3163" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "3163,3163,18437,18437" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "#0,center:::0,7200:" } );
                break;

            // Types 58, 59, 60 and 92 share a pattern. @0 = 10800 - #0, then fixed fractions of @0
            // over 32768 are each added to and subtracted from 10800, giving pairs symmetric about
            // the centre. The last three formulas build the text box. Example #0 = 2700: @0 =
            // 8100, @7 is about 5727, @8 about 16527 and @9 about 5073, so the text box is
            // 5073,5073,16527,16527.
            case 58 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "sum 10800 0 #0",
                    "prod @0 30274 32768", "prod @0 12540 32768", "sum @1 10800 0", "sum @2 10800 0",
                    "sum 10800 0 @1", "sum 10800 0 @2", "prod @0 23170 32768", "sum @7 10800 0",
                    "sum 10800 0 @7" } );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "rect" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "@9,@9,@8,@8" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "#0,center:::0,10800:" } );
                break;

            // Follows type 58's pattern with four fractions. The text box uses @15 and @14, the
            // indices of the final pair here.
            case 59 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "sum 10800 0 #0",
                    "prod @0 32138 32768", "prod @0 6393 32768", "prod @0 27246 32768", "prod @0 18205 32768",
                    "sum @1 10800 0", "sum @2 10800 0", "sum @3 10800 0", "sum @4 10800 0", "sum 10800 0 @1",
                    "sum 10800 0 @2", "sum 10800 0 @3", "sum 10800 0 @4", "prod @0 23170 32768", "sum @13 10800 0",
                    "sum 10800 0 @13" } );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "rect" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "@15,@15,@14,@14" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "#0,center:::0,10800:" } );
                break;

            // Eight fractions. Sixteen offsets come before the text box pair, which moves it to
            // @27 and @26.
            case 60 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "sum 10800 0 #0",
                    "prod @0 32610 32768", "prod @0 3212 32768", "prod @0 31357 32768", "prod @0 9512 32768",
                    "prod @0 28899 32768", "prod @0 15447 32768", "prod @0 25330 32768", "prod @0 20788 32768",
                    "sum @1 10800 0", "sum @2 10800 0", "sum @3 10800 0", "sum @4 10800 0", "sum @5 10800 0",
                    "sum @6 10800 0", "sum @7 10800 0", "sum @8 10800 0", "sum 10800 0 @1", "sum 10800 0 @2",
                    "sum 10800 0 @3", "sum 10800 0 @4", "sum 10800 0 @5", "sum 10800 0 @6", "sum 10800 0 @7",
                    "sum 10800 0 @8", "prod @0 23170 32768", "sum @25 10800 0", "sum 10800 0 @25" } );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "rect" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "@27,@27,@26,@26" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "#0,center:::0,10800:" } );
                break;

            // Types 61 and 62 have identical formulas. Here @0 = 10800 - #0, @1 = 10800 - #1, @2 =
            // #0 - #1 and @3 = 21600 - #0 - #1. The "if" chain uses the signs of these and of @4,
            // @5, #0 and #1 to choose between constants and adjust values. @34 and @35 copy #0 and
            // #1 to form the fifth connection site, so that site follows the handle.
            case 61 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "sum 10800 0 #0",
                    "sum 10800 0 #1", "sum #0 0 #1", "sum @0 @1 0", "sum 21600 0 #0", "sum 21600 0 #1",
                    "if @0 3600 12600", "if @0 9000 18000", "if @1 3600 12600", "if @1 9000 18000", "if @2 0 #0",
                    "if @3 @10 0", "if #0 0 @11", "if @2 @6 #0", "if @3 @6 @13", "if @5 @6 @14",
                    "if @2 #0 21600", "if @3 21600 @16", "if @4 21600 @17", "if @2 #0 @6", "if @3 @19 @6",
                    "if #1 @6 @20", "if @2 @8 #1", "if @3 @22 @8", "if #0 @8 @23", "if @2 21600 #1",
                    "if @3 21600 @25", "if @5 21600 @26", "if @2 #1 @8", "if @3 @8 @28", "if @4 @8 @29",
                    "if @2 #1 0", "if @3 @31 0", "if #1 0 @32", "val #0", "val #1" } );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape,
                                                                     "10800,0;0,10800;10800,21600;21600,10800;@34,@35" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "#0,#1::::" } );
                break;

            // Differs from type 61 only by the fixed text box.
            case 62 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "sum 10800 0 #0",
                    "sum 10800 0 #1", "sum #0 0 #1", "sum @0 @1 0", "sum 21600 0 #0", "sum 21600 0 #1",
                    "if @0 3600 12600", "if @0 9000 18000", "if @1 3600 12600", "if @1 9000 18000", "if @2 0 #0",
                    "if @3 @10 0", "if #0 0 @11", "if @2 @6 #0", "if @3 @6 @13", "if @5 @6 @14",
                    "if @2 #0 21600", "if @3 21600 @16", "if @4 21600 @17", "if @2 #0 @6", "if @3 @19 @6",
                    "if #1 @6 @20", "if @2 @8 #1", "if @3 @22 @8", "if #0 @8 @23", "if @2 21600 #1",
                    "if @3 21600 @25", "if @5 21600 @26", "if @2 #1 @8", "if @3 @8 @28", "if @4 @8 @29",
                    "if @2 #1 0", "if @3 @31 0", "if #1 0 @32", "val #0", "val #1" } );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape,
                                                                     "10800,0;0,10800;10800,21600;21600,10800;@34,@35" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "791,791,20809,20809" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "#0,#1::::" } );
                break;

            // @2 and @3 are the handle's offsets from 10800, and @4 is their atan2. @5 and @6
            // offset @4 by 11 in each direction. @20 = @19 - 10800: when it is positive, the ninth
            // connection site is the handle itself; otherwise it is @13,@14, derived from @4.
            case 63 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape,
                                                             new String[] { "val #0", "val #1", "sum 10800 0 #0",
                                                                 "sum 10800 0 #1", "atan2 @2 @3", "sumangle @4 11 0",
                                                                 "sumangle @4 0 11", "cos 10800 @4", "sin 10800 @4",
                                                                 "cos 10800 @5", "sin 10800 @5", "cos 10800 @6",
                                                                 "sin 10800 @6", "sum 10800 0 @7", "sum 10800 0 @8",
                                                                 "sum 10800 0 @9", "sum 10800 0 @10", "sum 10800 0 @11",
                                                                 "sum 10800 0 @12", "mod @2 @3 0", "sum @19 0 10800",
                                                                 "if @20 #0 @13", "if @20 #1 @14" } );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape,
                                                                     "10800,0;3163,3163;0,10800;3163,18437;10800,21600;18437,18437;21600,10800;18437,3163;@21,@22" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "3163,3163,18437,18437" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "#0,#1::::" } );
                break;

            // @7 = #1 - 10800, and every "if @7" switches between two sets of values when #1
            // crosses 10800. @33 = 2 * #0 and @34 = 21600 - @33 bound the text box vertically. The
            // handle ranges are 0..4459 for #0 and 8640..12960 for #1.
            case 64 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setFormulas( shape,
                                                             new String[] { "val #0", "prod @0 41 9", "prod @0 23 9",
                                                                 "sum 0 0 @2", "sum 21600 0 #0", "sum 21600 0 @1",
                                                                 "sum 21600 0 @3", "sum #1 0 10800", "sum 21600 0 #1",
                                                                 "prod @8 2 3", "prod @8 4 3", "prod @8 2 1",
                                                                 "sum 21600 0 @9", "sum 21600 0 @10", "sum 21600 0 @11",
                                                                 "prod #1 2 3", "prod #1 4 3", "prod #1 2 1",
                                                                 "sum 21600 0 @15", "sum 21600 0 @16",
                                                                 "sum 21600 0 @17", "if @7 @14 0", "if @7 @13 @15",
                                                                 "if @7 @12 @16", "if @7 21600 @17", "if @7 0 @20",
                                                                 "if @7 @9 @19", "if @7 @10 @18", "if @7 @11 21600",
                                                                 "sum @24 0 @21", "sum @4 0 @0", "max @21 @25",
                                                                 "min @24 @28", "prod @0 2 1", "sum 21600 0 @33",
                                                                 "mid @26 @27", "mid @24 @28", "mid @22 @23",
                                                                 "mid @21 @25" } );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape, "@35,@0;@38,10800;@37,@4;@36,10800" );
                AutoShapeDefaultsPropertyParser.setConnectAngles( shape, "270,180,90,0" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "@31,@33,@32,@34" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "topLeft,#0::::0,4459",
                    "#1,bottomRight:::8640,12960:" } );
                break;

            // @1 = 21600 - #0 is scaled by fixed fractions of 32768, and each result is added back
            // to #0. The text box bottom is @13 = #0 + @1 * 6144 / 32768; for #0 = 16200 that is
            // about 17212.
            case 65 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setFormulas( shape,
                                                             new String[] { "val #0", "sum 21600 0 @0",
                                                                 "prod @1 8481 32768", "sum @2 @0 0",
                                                                 "prod @1 1117 32768", "sum @4 @0 0",
                                                                 "prod @1 11764 32768", "sum @6 @0 0",
                                                                 "prod @1 6144 32768", "sum @8 @0 0",
                                                                 "prod @1 20480 32768", "sum @10 @0 0",
                                                                 "prod @1 6144 32768", "sum @12 @0 0" } );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "rect" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "0,0,21600,@13" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "#0,bottomRight:::10800,21600:" } );
                break;

            // @3 = #0 * #1 / 10800, and @4 = #0 - @3 is the text box's left edge. For #0 = #1 =
            // 5400, @3 = 2700 and @4 = 2700.
            case 66 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #0", "val #1",
                    "sum 21600 0 #1", "prod #0 #1 10800", "sum #0 0 @3" } );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape, "@0,0;0,10800;@0,21600;21600,10800" );
                AutoShapeDefaultsPropertyParser.setConnectAngles( shape, "270,180,90,0" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "@4,@1,21600,@2" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "#0,#1:::0,21600:0,10800" } );
                break;

            // Vertical counterpart of type 13. The formulas are identical, but the connection
            // sites and text box swap axes, and the handle lists #1 first.
            case 67 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #0", "val #1",
                    "sum height 0 #1", "sum 10800 0 #1", "sum width 0 #0", "prod @4 @3 10800", "sum width 0 @5" } );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape, "10800,0;0,@0;10800,21600;21600,@0" );
                AutoShapeDefaultsPropertyParser.setConnectAngles( shape, "270,180,90,0" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "@1,0,@2,@6" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "#1,#0:::0,10800:0,21600" } );
                break;

            // Vertical counterpart of type 66, with the same formulas.
            case 68 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #0", "val #1",
                    "sum 21600 0 #1", "prod #0 #1 10800", "sum #0 0 @3" } );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape, "10800,0;0,@0;10800,21600;21600,@0" );
                AutoShapeDefaultsPropertyParser.setConnectAngles( shape, "270,180,90,0" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "@1,@4,@2,21600" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "#1,#0:::0,10800:0,21600" } );
                break;

            // @4 = #0 * #1 / 10800, @5 = #0 - @4, and @6 = 21600 - @5 mirrors @5 about the centre.
            // The eight sites take eight angles in order.
            case 69 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #0", "val #1",
                    "sum 21600 0 #0", "sum 21600 0 #1", "prod #0 #1 10800", "sum #0 0 @4", "sum 21600 0 @5" } );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape,
                                                                     "@2,0;10800,@1;@0,0;0,10800;@0,21600;10800,@3;@2,21600;21600,10800" );
                AutoShapeDefaultsPropertyParser.setConnectAngles( shape, "270,270,270,180,90,90,90,0" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "@5,@1,@6,@3" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "#0,#1:::0,10800:0,10800" } );
                break;

            // Same formulas as type 69 with #0 and #1 swapped, so here @0 is #1 and @1 is #0. An @
            // index does not refer to the same adjust value in the two cases.
            case 70 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #1", "val #0",
                    "sum 21600 0 #1", "sum 21600 0 #0", "prod #1 #0 10800", "sum #1 0 @4", "sum 21600 0 @5" } );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape,
                                                                     "10800,0;0,@0;@1,10800;0,@2;10800,21600;21600,@2;@3,10800;21600,@0" );
                AutoShapeDefaultsPropertyParser.setConnectAngles( shape, "270,180,180,180,90,0,0,0" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "@1,@5,@3,@6" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "#0,#1:::0,10800:0,10800" } );
                break;

            // Types 71 to 74 are fixed outlines with constant sites, angles and text box.
            case 71 :
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape, "14522,0;0,8615;8485,21600;21600,13290" );
                AutoShapeDefaultsPropertyParser.setConnectAngles( shape, "270,180,90,0" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "4627,6320,16702,13937" );
                break;

            case 72 :
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape,
                                                                     "9722,1887;0,12877;11612,18842;21600,6645" );
                AutoShapeDefaultsPropertyParser.setConnectAngles( shape, "270,180,90,0" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "5372,6382,14640,15935" );
                break;

            case 73 :
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape,
                                                                     "8472,0;0,3890;5022,9705;10012,14915;21600,21600;16577,12007;12860,6080" );
                AutoShapeDefaultsPropertyParser.setConnectAngles( shape, "270,270,180,180,90,0,0" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "8757,7437,13917,14277" );
                break;

            case 74 :
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape,
                                                                     "10860,2187;2928,10800;10860,21600;18672,10800" );
                AutoShapeDefaultsPropertyParser.setConnectAngles( shape, "270,180,90,0" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "5037,2277,16557,13677" );
                break;

            // Two text boxes; the second is the first with x and y swapped. The handle ranges come
            // from other adjust values: #0 moves between #2 and #1, and the second handle's y
            // range is 0..#0.
            case 76 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #0", "val #1", "val #2",
                    "sum 21600 0 #0", "sum 21600 0 #1", "sum 21600 0 #2", "sum #0 0 10800", "sum #1 0 10800",
                    "prod @7 #2 @6", "sum 21600 0 @8" } );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "rect" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "@8,@1,@9,@4;@1,@8,@4,@9" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape,
                                                                  new String[] { "#0,topLeft:::@2,@1:",
                                                                      "#1,#2:::@0,10800:0,@0" } );
                break;

            // Types 77 to 83 use four adjust values. @7 = (#0 + 21600) / 2 is the midpoint of #0
            // and the right edge; for #0 = 14400 it is 18000. The handle ranges refer to other
            // adjust values (@0 to @3), so moving one handle narrows the others.
            case 77 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #0", "val #1", "val #2",
                    "val #3", "sum 21600 0 #1", "sum 21600 0 #3", "sum #0 21600 0", "prod @6 1 2" } );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape, "@7,0;0,10800;@7,21600;21600,10800" );
                AutoShapeDefaultsPropertyParser.setConnectAngles( shape, "270,180,90,0" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "@0,0,21600,21600" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape,
                                                                  new String[] { "#0,topLeft:::@2,21600:",
                                                                      "topLeft,#1::::0,@3", "#2,#3:::0,@0:@1,10800" } );
                break;

            // Here @6 = #0/2 is the midpoint between the left edge and #0.
            case 78 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #0", "val #1", "val #2",
                    "val #3", "sum 21600 0 #1", "sum 21600 0 #3", "prod #0 1 2" } );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape, "@6,0;0,10800;@6,21600;21600,10800" );
                AutoShapeDefaultsPropertyParser.setConnectAngles( shape, "270,180,90,0" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "0,0,@0,21600" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape,
                                                                  new String[] { "#0,topLeft:::0,@2:",
                                                                      "bottomRight,#1::::0,@3", "#2,#3:::@0,21600:@1,10800" } );
                break;

            // Vertical counterpart of type 77 with the same formulas; @7 is used as a y coordinate
            // here.
            case 79 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #0", "val #1", "val #2",
                    "val #3", "sum 21600 0 #1", "sum 21600 0 #3", "sum #0 21600 0", "prod @6 1 2" } );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape, "10800,0;0,@7;10800,21600;21600,@7" );
                AutoShapeDefaultsPropertyParser.setConnectAngles( shape, "270,180,90,0" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "0,@0,21600,21600" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape,
                                                                  new String[] { "topLeft,#0::::@2,21600",
                                                                      "#1,topLeft:::0,@3:", "#3,#2:::@1,10800:0,@0" } );
                break;

            case 80 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #0", "val #1", "val #2",
                    "val #3", "sum 21600 0 #1", "sum 21600 0 #3", "prod #0 1 2" } );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape, "10800,0;0,@6;10800,21600;21600,@6" );
                AutoShapeDefaultsPropertyParser.setConnectAngles( shape, "270,180,90,0" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "0,0,21600,@0" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape,
                                                                  new String[] { "topLeft,#0::::0,@2",
                                                                      "#1,bottomRight:::0,@3:", "#3,#2:::@1,10800:@0,21600" } );
                break;

            // Adds @8 = 21600 - #0 and @9 = 21600 - #2. The text box right edge is @8, which
            // mirrors #0 about the centre.
            case 81 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #0", "val #1", "val #2",
                    "val #3", "sum 21600 0 #1", "sum 21600 0 #3", "sum #0 21600 0", "prod @6 1 2", "sum 21600 0 #0",
                    "sum 21600 0 #2" } );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape, "10800,0;0,10800;10800,21600;21600,10800" );
                AutoShapeDefaultsPropertyParser.setConnectAngles( shape, "270,180,90,0" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "@0,0,@8,21600" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape,
                                                                  new String[] { "#0,topLeft:::@2,10800:",
                                                                      "topLeft,#1::::0,@3", "#2,#3:::0,@0:@1,10800" } );
                break;

            case 82 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #0", "val #1", "val #2",
                    "val #3", "sum 21600 0 #1", "sum 21600 0 #3", "sum #0 21600 0", "prod @6 1 2", "sum 21600 0 #0",
                    "sum 21600 0 #2" } );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape, "10800,0;0,10800;10800,21600;21600,10800" );
                AutoShapeDefaultsPropertyParser.setConnectAngles( shape, "270,180,90,0" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "0,@0,21600,@8" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape,
                                                                  new String[] { "topLeft,#0::::@2,10800",
                                                                      "#1,topLeft:::0,@3:", "#3,#2:::@1,10800:0,@0" } );
                break;

            // The text box @0,@0,@8,@8 is inset by #0 on every side.
            case 83 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #0", "val #1", "val #2",
                    "val #3", "sum 21600 0 #1", "sum 21600 0 #3", "sum #0 21600 0", "prod @6 1 2", "sum 21600 0 #0",
                    "sum 21600 0 #2" } );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "rect" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "@0,@0,@8,@8" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape,
                                                                  new String[] { "topLeft,#0::::@2,@1",
                                                                      "#1,topLeft:::@0,@3:", "#3,#2:::@1,10800:0,@0" } );
                break;

            // @0, @1 and @2 mark an inset of #0 from each edge, and @3, @4 are the centre. Each
            // edge midpoint site is paired with an inner site at the inset.
            case 84 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #0", "sum width 0 #0",
                    "sum height 0 #0", "prod width 1 2", "prod height 1 2", "prod #0 1 2", "prod #0 3 2",
                    "sum @1 @5 0", "sum @2 @5 0" } );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape,
                                                                     "0,@4;@0,@4;@3,21600;@3,@2;21600,@4;@1,@4;@3,0;@3,@0" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "@0,@0,@1,@2" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "#0,topLeft:t::0,10800:" } );
                break;

            // @2 = #0 * 9598 / 32768 and @3 = 21600 - @2 give the text box's top and bottom. For
            // #0 = 1800 these are about 527 and 21073.
            case 85 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setFilled( shape, "f" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #0", "sum 21600 0 #0",
                    "prod #0 9598 32768", "sum 21600 0 @2" } );
                AutoShapeDefaultsPropertyParser.setArrowOK( shape, "t" );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape, "21600,0;0,10800;21600,21600" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "6326,@2,21600,@3" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "topLeft,#0::::0,10800" } );
                break;

            // Mirror of type 85: same formulas, with the sites on the other side and the handle
            // anchored at bottomRight.
            case 86 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setFilled( shape, "f" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #0", "sum 21600 0 #0",
                    "prod #0 9598 32768", "sum 21600 0 @2" } );
                AutoShapeDefaultsPropertyParser.setArrowOK( shape, "t" );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape, "0,0;0,21600;21600,10800" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "0,@2,15274,@3" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "bottomRight,#0::::0,10800" } );
                break;

            // @7 = min(#1, 21600 - #1), and @8 = @7/2 caps #0's handle at half the distance from
            // #1 to the nearer edge. @9 = 2 * #0 and @10 = 21600 - @9 bound #1's handle. Example
            // #0 = 1800, #1 = 10800: @8 = 5400, and #1 may move within 3600..18000.
            case 87 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setFilled( shape, "f" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #0", "sum 21600 0 #0",
                    "sum #1 0 #0", "sum #1 #0 0", "prod #0 9598 32768", "sum 21600 0 @4", "sum 21600 0 #1",
                    "min #1 @6", "prod @7 1 2", "prod #0 2 1", "sum 21600 0 @9", "val #1" } );
                AutoShapeDefaultsPropertyParser.setArrowOK( shape, "t" );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape, "21600,0;0,10800;21600,21600" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "13963,@4,21600,@5" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "center,#0::::0,@8",
                    "topLeft,#1::::@9,@10" } );
                break;

            // Mirror of type 87 with the same formulas; @11 = #1 places the right connection site.
            case 88 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setFilled( shape, "f" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #0", "sum 21600 0 #0",
                    "sum #1 0 #0", "sum #1 #0 0", "prod #0 9598 32768", "sum 21600 0 @4", "sum 21600 0 #1",
                    "min #1 @6", "prod @7 1 2", "prod #0 2 1", "sum 21600 0 @9", "val #1" } );
                AutoShapeDefaultsPropertyParser.setArrowOK( shape, "t" );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape, "0,0;21600,@11;0,21600" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "0,@4,7637,@5" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "center,#0::::0,@8",
                    "bottomRight,#1::::@9,@10" } );
                break;

            // @4 = #0/2 + 10800, @5 = 21600 + #0 - #1 and @6 = #1 + #2. @12 = #2 * (@5 - @4) / (#0
            // - @4) sets one text box edge. The second text box is the first with x and y swapped.
            case 89 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #0", "val #1", "val #2",
                    "prod #0 1 2", "sum @3 10800 0", "sum 21600 #0 #1", "sum #1 #2 0", "prod @6 1 2",
                    "prod #1 2 1", "sum @8 0 21600", "sum @5 0 @4", "sum #0 0 @4", "prod @2 @10 @11" } );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape,
                                                                     "@4,0;@0,@2;@2,@0;0,@4;@2,21600;@7,@1;@1,@7;21600,@2" );
                AutoShapeDefaultsPropertyParser.setConnectAngles( shape, "270,180,270,180,90,90,0,0" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "@12,@5,@1,@1;@5,@12,@1,@1" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape,
                                                                  new String[] { "#0,topLeft:::@2,@9:",
                                                                      "#1,#2:::@4,21600:0,@0" } );
                break;

            // Follows type 89's first ten formulas. @10..@13 rescale #0, @4, @5 and @7 by 21600 /
            // #1. Both text boxes end at 21600.
            case 90 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #0", "val #1", "val #2",
                    "prod #0 1 2", "sum @3 10800 0", "sum 21600 #0 #1", "sum #1 #2 0", "prod @6 1 2",
                    "prod #1 2 1", "sum @8 0 21600", "prod 21600 @0 @1", "prod 21600 @4 @1", "prod 21600 @5 @1",
                    "prod 21600 @7 @1", "prod #1 1 2", "sum @5 0 @4", "sum @0 0 @4", "prod @2 @15 @16" } );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape,
                                                                     "@4,0;@0,@2;0,@11;@14,21600;@1,@13;21600,@2" );
                AutoShapeDefaultsPropertyParser.setConnectAngles( shape, "270,180,180,90,0,0" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "0,@12,@1,21600;@5,@17,@1,21600" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape,
                                                                  new String[] { "#0,topLeft:::@2,@9:",
                                                                      "#1,#2:::@4,21600:0,@0" } );
                break;

            // @2 = 12158 - #1 and @3 = 12158 - 2 * #1. @4 scales @3 by 32768/32059, and @5 halves
            // @4. @8 = #0 + (21600 - #0) * #1 / 6079, which reaches 21600 when #1 is at its handle
            // limit of 6079.
            case 91 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #0", "val #1",
                    "sum 12158 0 #1", "sum @2 0 #1", "prod @3 32768 32059", "prod @4 1 2", "sum 21600 0 #0",
                    "prod @6 #1 6079", "sum @7 #0 0" } );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape, "@0,0;@0,12158;@5,21600;21600,6079" );
                AutoShapeDefaultsPropertyParser.setConnectAngles( shape, "270,90,90,0" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "12427,@1,@8,@2;0,12158,@4,21600" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "#0,#1:::12427,21600:0,6079" } );
                break;

            // Seven-pair variant of type 58's pattern; the text box uses @21 and @20.
            case 92 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "sum 10800 0 #0",
                    "prod @0 32488 32768", "prod @0 4277 32768", "prod @0 30274 32768", "prod @0 12540 32768",
                    "prod @0 25997 32768", "prod @0 19948 32768", "sum @1 10800 0", "sum @2 10800 0",
                    "sum @3 10800 0", "sum @4 10800 0", "sum @5 10800 0", "sum @6 10800 0", "sum 10800 0 @1",
                    "sum 10800 0 @2", "sum 10800 0 @3", "sum 10800 0 @4", "sum 10800 0 @5", "sum 10800 0 @6",
                    "prod @0 23170 32768", "sum @19 10800 0", "sum 10800 0 @19" } );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "rect" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "@21,@21,@20,@20" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "#0,center:::0,10800:" } );
                break;

            // Same formulas as type 13. Only the text box left edge (3375) and the handle's lower
            // x limit differ.
            case 93 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #0", "val #1",
                    "sum height 0 #1", "sum 10800 0 #1", "sum width 0 #0", "prod @4 @3 10800", "sum width 0 @5" } );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape, "@0,0;0,10800;@0,21600;21600,10800" );
                AutoShapeDefaultsPropertyParser.setConnectAngles( shape, "270,180,90,0" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "3375,@1,@6,@2" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "#0,#1:::3375,21600:0,10800" } );
                break;

            // Same formulas as type 13, but the left connection site and the text box start at @5.
            case 94 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #0", "val #1",
                    "sum height 0 #1", "sum 10800 0 #1", "sum width 0 #0", "prod @4 @3 10800", "sum width 0 @5" } );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape, "@0,0;@5,10800;@0,21600;21600,10800" );
                AutoShapeDefaultsPropertyParser.setConnectAngles( shape, "270,180,90,0" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "@5,@1,@6,@2" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "#0,#1:::0,21600:0,10800" } );
                break;

            // Angle-driven. #0 passes through sumangle, cos and sin as an angle, and #1 is a
            // length. The "if" chains choose the text box edges @36, @40, @37 and @42 by the signs
            // of @4, @6 and #0. The handle's third field holds 10800,10800.
            case 95 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #1", "val #0",
                    "sum 0 0 #0", "sumangle #0 0 180", "sumangle #0 0 90", "prod @4 2 1", "sumangle #0 90 0",
                    "prod @6 2 1", "abs #0", "sumangle @8 0 90", "if @9 @7 @5", "sumangle @10 0 360", "if @10 @11 @10",
                    "sumangle @12 0 360", "if @12 @13 @12", "sum 0 0 @14", "val 10800", "sum 10800 0 #1", "prod #1 1 2",
                    "sum @18 5400 0", "cos @19 #0", "sin @19 #0", "sum @20 10800 0", "sum @21 10800 0",
                    "sum 10800 0 @20", "sum #1 10800 0", "if @9 @17 @25", "if @9 0 21600", "cos 10800 #0",
                    "sin 10800 #0", "sin #1 #0", "sum @28 10800 0", "sum @29 10800 0", "sum @30 10800 0",
                    "if @4 0 @31", "if #0 @34 0", "if @6 @35 @31", "sum 21600 0 @36", "if @4 0 @33", "if #0 @38 @32",
                    "if @6 @39 0", "if @4 @32 21600", "if @6 @41 @33" } );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape, "10800,@27;@22,@23;10800,@26;@24,@23" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "@36,@40,@37,@42" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "#1,#0::10800,10800::" } );
                break;

            // @0 = 33030 - #0. 33030 equals 15510 + 17520, the ends of the handle's range, so @0
            // stays within that range too. @3 = 4 * #0 / 3 - @0 / 3; for #0 = 17520: @0 = 15510,
            // @1 = 23360, @2 = 5170 and @3 = 18190.
            case 96 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "sum 33030 0 #0", "prod #0 4 3",
                    "prod @0 1 3", "sum @1 0 @2" } );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape,
                                                                     "10800,0;3163,3163;0,10800;3163,18437;10800,21600;18437,18437;21600,10800;18437,3163" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "3163,3163,18437,18437" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "center,#0::::15510,17520" } );
                break;

            // Vertical counterpart of type 98: the same formulas with width and height swapped.
            // @2..@6 are #0 times 1/2, 3/4, 5/4, 3/2 and 2; for #0 = 2700 they are 1350, 2025,
            // 3375, 4050 and 5400.
            case 97 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "sum height 0 #0", "val #0",
                    "prod @1 1 2", "prod @1 3 4", "prod @1 5 4", "prod @1 3 2", "prod @1 2 1", "sum height 0 @2",
                    "sum height 0 @3", "sum width 0 @5", "sum width 0 @1", "sum width 0 @2", "val height",
                    "prod height 1 2", "prod width 1 2" } );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape, "@14,0;@1,@13;@14,@12;@10,@13" );
                AutoShapeDefaultsPropertyParser.setConnectAngles( shape, "270,180,90,0" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "@1,@1,@10,@7" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "topLeft,#0::::0,5400" } );
                break;

            // The handle limits #0 to 0..5400, so @6 = 2 * #0 is at most 10800.
            case 98 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "sum width 0 #0", "val #0",
                    "prod @1 1 2", "prod @1 3 4", "prod @1 5 4", "prod @1 3 2", "prod @1 2 1", "sum width 0 @2",
                    "sum width 0 @3", "sum height 0 @5", "sum height 0 @1", "sum height 0 @2", "val width",
                    "prod width 1 2", "prod height 1 2" } );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape, "@13,@1;0,@14;@13,@10;@12,@14" );
                AutoShapeDefaultsPropertyParser.setConnectAngles( shape, "270,180,90,0" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "@1,@1,@7,@10" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "#0,topLeft:::0,5400:" } );
                break;

            // Two angles, #0 and #1, plus #2. @6 is #1 - #0, with 360 added by sumangle when that
            // difference is not positive. Every connection site is derived from these formulas.
            case 99 :
                AutoShapeDefaultsPropertyParser.setAdjustValues( shape, adjustValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setPath( shape, pathValueMap.get( type ) );
                AutoShapeDefaultsPropertyParser.setJoinStyle( shape, "miter" );
                AutoShapeDefaultsPropertyParser.setFormulas( shape, new String[] { "val #1", "val #0",
                    "sum #1 0 #0", "val 10800", "sum 0 0 #1", "sumangle @2 360 0", "if @2 @2 @5", "sum 0 0 @6",
                    "val #2", "sum 0 0 #0", "sum #2 0 2700", "cos @10 #1", "sin @10 #1", "cos 13500 #1",
                    "sin 13500 #1", "sum @11 10800 0", "sum @12 10800 0", "sum @13 10800 0", "sum @14 10800 0",
                    "prod #2 1 2", "sum @19 5400 0", "cos @20 #1", "sin @20 #1", "sum @21 10800 0", "sum @12 @23 @22",
                    "sum @22 @23 @11", "cos 10800 #1", "sin 10800 #1", "cos #2 #1", "sin #2 #1", "sum @26 10800 0",
                    "sum @27 10800 0", "sum @28 10800 0", "sum @29 10800 0", "sum @19 5400 0", "cos @34 #0",
                    "sin @34 #0", "mid #0 #1", "sumangle @37 180 0", "if @2 @37 @38", "cos 10800 @39", "sin 10800 @39",
                    "cos #2 @39", "sin #2 @39", "sum @40 10800 0", "sum @41 10800 0", "sum @42 10800 0",
                    "sum @43 10800 0", "sum @35 10800 0", "sum @36 10800 0" } );
                AutoShapeDefaultsPropertyParser.setConnectType( shape, "custom" );
                AutoShapeDefaultsPropertyParser.setConnectLocations( shape,
                                                                     "@44,@45;@48,@49;@46,@47;@17,@18;@24,@25;@15,@16" );
                AutoShapeDefaultsPropertyParser.setTextBoxRect( shape, "3163,3163,18437,18437" );
                AutoShapeDefaultsPropertyParser.setAdjustHandles( shape, new String[] { "@3,#0::10800,10800::",
                    "#2,#1::10800,10800::" } );
                break;

            // Nothing is set for unlisted types.
            default :
                break;
        }

        // Returns the same instance that was passed in, filled in place.
        return shape;
    }

    /**
     * Applies the default settings of the shape types 101 to 200 to the given
     * auto shape.
     *
     * @param shapeLabel
     *            the shape type
     * @param autoShape
     *            the shape to fill in
     * @return the given auto shape
     */
    private static AutoShape getAutoShape100(int shapeLabel,
            AutoShape autoShape) {

        // Fills in the given shape and returns the same reference. Each case reads the map entries
        // stored under its own label, so a case label and the keys it reads must stay equal. Only
        // the properties a case lists are set here. Every case whose connect type is "custom" sets
        // connection locations, and no "rect" case does.
        switch (shapeLabel) {
            case 101:
                // This shape uses no adjust values or formulas, so its five points, five angles
                // and text box are all literal coordinates.
                AutoShapeDefaultsPropertyParser.setPath(autoShape,
                        pathValueMap.get(101));
                AutoShapeDefaultsPropertyParser.setJoinStyle(autoShape, "miter");
                AutoShapeDefaultsPropertyParser
                        .setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "9250,0;3055,21600;9725,8310;15662,14285;21600,8310");
                AutoShapeDefaultsPropertyParser.setConnectAngles(autoShape,
                        "270,90,90,90,0");
                AutoShapeDefaultsPropertyParser.setTextBoxRect(autoShape,
                        "0,8310,6110,21600");
                break;
            case 102: {
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(102));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(102));
                AutoShapeDefaultsPropertyParser.setJoinStyle(autoShape, "miter");
                // Each formula string is an operation followed by its operands. "sum a b c" gives
                // a + b - c, "prod a b c" gives a * b / c, "mid a b" gives (a + b) / 2 and "val a"
                // gives a. "ellipse v a b" gives b * sqrt(1 - (v / a)^2). An operand #n is the nth
                // adjust value, @n is the result of entry n counting from 0, and width and height
                // stand for the shape's own width and height. With #0 = 15000, #1 = 18000 and
                // width 21600, entry 3 is 15000 + 21600 - 18000 = 18600 and entry 4 halves it to
                // 9300. The points, text box and handles below reach @48, so this list needs at
                // least 49 entries. Inserting or removing an entry shifts every later @ index in
                // all of them.
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] {
                        "val #0", "val #1", "val #2", "sum #0 width #1",
                        "prod @3 1 2", "sum #1 #1 width", "sum @5 #1 #0",
                        "prod @6 1 2", "mid width #0", "sum height 0 #2",
                        "ellipse @9 height @4", "sum @4 @10 0",
                        "sum @11 #1 width", "sum @7 @10 0",
                        "sum @12 width #0", "sum @5 0 #0", "prod @15 1 2",
                        "mid @4 @7", "sum #0 #1 width", "prod @18 1 2",
                        "sum @17 0 @19", "val width", "val height",
                        "prod height 2 1", "sum @17 0 @4",
                        "ellipse @24 @4 height", "sum height 0 @25",
                        "sum @8 128 0", "prod @5 1 2", "sum @5 0 128",
                        "sum #0 @17 @12", "ellipse @20 @4 height",
                        "sum width 0 #0", "prod @32 1 2",
                        "prod height height 1", "prod @9 @9 1", "sum @34 0 @35",
                        "sqrt @36", "sum @37 height 0",
                        "prod width height @38", "sum @39 64 0", "prod #0 1 2",
                        "ellipse @33 @41 height", "sum height 0 @42",
                        "sum @43 64 0", "prod @4 1 2", "sum #1 0 @45",
                        "prod height 4390 32768", "prod height 28378 32768" });
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                // Each location is an x,y pair, and pairs are separated by semicolons. The angle
                // list set next is matched to these locations by position, one angle in degrees
                // per point. Both lists hold five entries here and must change together.
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "0,@17;@2,@14;@22,@8;@2,@12;@22,@16");
                AutoShapeDefaultsPropertyParser.setConnectAngles(autoShape,
                        "180,90,0,0,0");
                // @47 and @48 are height * 4390 / 32768 and height * 28378 / 32768. With height
                // 21600 they are about 2894 and 18706, so the box's left and right edges follow
                // the height.
                AutoShapeDefaultsPropertyParser.setTextBoxRect(autoShape,
                        "@47,@45,@48,@46");
                // Each handle string is split on colons. The first field is the handle position:
                // #n is the adjust value being dragged, and the other coordinate is a literal, a
                // formula result or a keyword such as bottomRight. Across this method the limits
                // sit in the fourth field when #n is the x coordinate and in the fifth when it is
                // y. Here #0 and #1 move vertically and #2 horizontally. The limits are offset
                // from raw values by 64 or 128, as in @27 = @8 + 128 and @29 = @5 - 128. @40 comes
                // from @37 = sqrt(height^2 - @9^2), @38 = @37 + height and @39 = width * height /
                // @38. With width and height 21600 and #2 = 21600, @9 = 0, @37 = 21600, @39 =
                // 10800 and @40 = 10864.
                AutoShapeDefaultsPropertyParser.setAdjustHandles(
                        autoShape, new String[] {
                                "bottomRight,#0::::@40,@29",
                                "bottomRight,#1::::@27,@21",
                                "#2,bottomRight:::@44,@22:"});
            }
                break;
            case 103: {
                // Same formula list as case 104, entry for entry, so every @ index means the same
                // value in both. This list has 45 entries and the text box reaches @44.
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(103));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(103));
                AutoShapeDefaultsPropertyParser.setJoinStyle(autoShape, "miter");
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] {
                        "val #0", "val #1", "val #2", "sum #0 width #1",
                        "prod @3 1 2", "sum #1 #1 width", "sum @5 #1 #0",
                        "prod @6 1 2", "mid width #0", "ellipse #2 height @4",
                        "sum @4 @9 0", "sum @10 #1 width", "sum @7 @9 0",
                        "sum @11 width #0", "sum @5 0 #0", "prod @14 1 2",
                        "mid @4 @7", "sum #0 #1 width", "prod @17 1 2",
                        "sum @16 0 @18", "val width", "val height", "sum 0 0 height",
                        "sum @16 0 @4", "ellipse @23 @4 height", "sum @8 128 0",
                        "prod @5 1 2", "sum @5 0 128", "sum #0 @16 @11",
                        "sum width 0 #0", "prod @29 1 2", "prod height height 1",
                        "prod #2 #2 1", "sum @31 0 @32", "sqrt @33",
                        "sum @34 height 0", "prod width height @35",
                        "sum @36 64 0", "prod #0 1 2", "ellipse @30 @38 height",
                        "sum @39 0 64", "prod @4 1 2", "sum #1 0 @41",
                        "prod height 4390 32768", "prod height 28378 32768" });
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "0,@15;@2,@11;0,@8;@2,@13;@21,@16");
                AutoShapeDefaultsPropertyParser.setConnectAngles(autoShape,
                        "180,180,180,90,0");
                AutoShapeDefaultsPropertyParser.setTextBoxRect(autoShape,
                        "@43,@41,@44,@42");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(
                        autoShape,
                        new String[] { "topLeft,#0::::@37,@27",
                                "topLeft,#1::::@25,@20",
                                "#2,bottomRight:::0,@40:" });
            }
                break;
            case 104: {
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(104));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(104));
                AutoShapeDefaultsPropertyParser.setJoinStyle(autoShape, "miter");
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] {
                        "val #0", "val #1", "val #2", "sum #0 width #1",
                        "prod @3 1 2", "sum #1 #1 width", "sum @5 #1 #0",
                        "prod @6 1 2", "mid width #0", "ellipse #2 height @4",
                        "sum @4 @9 0", "sum @10 #1 width", "sum @7 @9 0",
                        "sum @11 width #0", "sum @5 0 #0", "prod @14 1 2",
                        "mid @4 @7", "sum #0 #1 width", "prod @17 1 2",
                        "sum @16 0 @18", "val width", "val height",
                        "sum 0 0 height", "sum @16 0 @4",
                        "ellipse @23 @4 height", "sum @8 128 0", "prod @5 1 2",
                        "sum @5 0 128", "sum #0 @16 @11", "sum width 0 #0",
                        "prod @29 1 2", "prod height height 1", "prod #2 #2 1",
                        "sum @31 0 @32", "sqrt @33", "sum @34 height 0",
                        "prod width height @35", "sum @36 64 0", "prod #0 1 2",
                        "ellipse @30 @38 height", "sum @39 0 64", "prod @4 1 2",
                        "sum #1 0 @41", "prod height 4390 32768",
                        "prod height 28378 32768" });
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "@8,0;@11,@2;@15,0;@16,@21;@13,@2");
                AutoShapeDefaultsPropertyParser.setConnectAngles(autoShape,
                        "270,270,270,90,0");
                AutoShapeDefaultsPropertyParser.setTextBoxRect(autoShape,
                        "@41,@43,@42,@44");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(
                        autoShape,
                        new String[] { "#0,topLeft:::@37,@27:",
                                "#1,topLeft:::@25,@20:",
                                "bottomRight,#2::::0,@40" });
            }
                break;
            case 105: {
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(105));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(105));
                AutoShapeDefaultsPropertyParser.setJoinStyle(autoShape, "miter");
                // Same 49 formulas as case 102. Only the points, angles, text box and handles
                // differ, so an index change there must be made here too.
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] {
                        "val #0", "val #1", "val #2", "sum #0 width #1",
                        "prod @3 1 2", "sum #1 #1 width", "sum @5 #1 #0",
                        "prod @6 1 2", "mid width #0", "sum height 0 #2",
                        "ellipse @9 height @4", "sum @4 @10 0",
                        "sum @11 #1 width", "sum @7 @10 0",
                        "sum @12 width #0", "sum @5 0 #0", "prod @15 1 2",
                        "mid @4 @7", "sum #0 #1 width", "prod @18 1 2",
                        "sum @17 0 @19", "val width", "val height",
                        "prod height 2 1", "sum @17 0 @4",
                        "ellipse @24 @4 height", "sum height 0 @25",
                        "sum @8 128 0", "prod @5 1 2", "sum @5 0 128",
                        "sum #0 @17 @12", "ellipse @20 @4 height",
                        "sum width 0 #0", "prod @32 1 2",
                        "prod height height 1", "prod @9 @9 1", "sum @34 0 @35",
                        "sqrt @36", "sum @37 height 0",
                        "prod width height @38", "sum @39 64 0", "prod #0 1 2",
                        "ellipse @33 @41 height", "sum height 0 @42",
                        "sum @43 64 0", "prod @4 1 2", "sum #1 0 @45",
                        "prod height 4390 32768", "prod height 28378 32768" });
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "@17,0;@16,@22;@12,@2;@8,@22;@14,@2");
                AutoShapeDefaultsPropertyParser.setConnectAngles(autoShape,
                        "270,90,90,90,0");
                AutoShapeDefaultsPropertyParser.setTextBoxRect(autoShape,
                        "@45,@47,@46,@48");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(
                        autoShape,
                        new String[] { "#0,bottomRight:::@40,@29:",
                                "#1,bottomRight:::@27,@21:",
                                "bottomRight,#2::::@44,@22" });
            }
                break;
            case 106:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(106));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(106));
                // Entries 0 and 1 measure the handle #0,#1 from 10800,10800. "cosatan2 v a b" is v
                // * cos(atan2(b, a)) and "sinatan2" is the matching sine, so @4,@5 is the point
                // 10800 from the centre in the handle's direction. "mod a b c" is sqrt(a^2 + b^2 +
                // c^2), which makes @8 the distance from that point to the handle. With the handle
                // at 30000,10800: @0 = 19200, @1 = 0, @4 = 21600, @5 = 10800, @6 = -8400, @7 = 0
                // and @8 = 8400. Entries like "prod 600 11 1" are constants: 6600, 1800, 4800 and
                // 1200. Entries 38 and 39 copy #0 and #1, so the last connection point is the
                // handle itself.
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] {
                        "sum #0 0 10800", "sum #1 0 10800",
                        "cosatan2 10800 @0 @1", "sinatan2 10800 @0 @1",
                        "sum @2 10800 0", "sum @3 10800 0", "sum @4 0 #0",
                        "sum @5 0 #1", "mod @6 @7 0", "prod 600 11 1",
                        "sum @8 0 @9", "prod @10 1 3", "prod 600 3 1",
                        "sum @11 @12 0", "prod @13 @6 @8", "prod @13 @7 @8",
                        "sum @14 #0 0", "sum @15 #1 0", "prod 600 8 1",
                        "prod @11 2 1", "sum @18 @19 0", "prod @20 @6 @8",
                        "prod @20 @7 @8", "sum @21 #0 0", "sum @22 #1 0",
                        "prod 600 2 1", "sum #0 600 0", "sum #0 0 600",
                        "sum #1 600 0", "sum #1 0 600", "sum @16 @25 0",
                        "sum @16 0 @25", "sum @17 @25 0", "sum @17 0 @25",
                        "sum @23 @12 0", "sum @23 0 @12", "sum @24 @12 0",
                        "sum @24 0 @12", "val #0", "val #1" });
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "67,10800;10800,21577;21582,10800;10800,1235;@38,@39");
                AutoShapeDefaultsPropertyParser.setTextBoxRect(autoShape,
                        "2977,3262,17087,17337");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "#0,#1::::" });
                break;
            case 107:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(107));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(107));
                // @5, @6 and @7 are width / 8, width / 2 and 7 * width / 8. @10 = height - #2, and
                // @11 scales it by 30573 / 4096, about 7.46. "min @44 20925" caps entry 45 at
                // 20925, and that entry is the upper limit of handle #2. Entry 47, 3 * width / 8 -
                // 4, is the upper limit of handle #0. The highest index used is @47, so this list
                // needs 48 entries.
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] {
                        "val #0", "val #1", "val #2", "val width",
                        "val height", "prod width 1 8", "prod width 1 2",
                        "prod width 7 8", "prod width 3 2", "sum 0 0 @6",
                        "sum height 0 #2", "prod @10 30573 4096",
                        "prod @11 2 1", "sum height 0 @12", "sum @11 #2 0",
                        "sum @11 height #1", "sum height 0 #1", "prod @16 1 2",
                        "sum @11 @17 0", "sum @14 #1 height", "sum #0 @5 0",
                        "sum width 0 @20", "sum width 0 #0", "sum @6 0 #0",
                        "ellipse @23 width @11", "sum @24 height @11",
                        "sum @25 @11 @19", "sum #2 @11 @19", "prod @11 2391 32768",
                        "sum @6 0 @20", "ellipse @29 width @11",
                        "sum #1 @30 @11", "sum @25 #1 height",
                        "sum height @30 @14", "sum @11 @14 0",
                        "sum height 0 @34", "sum @35 @19 @11",
                        "sum @10 @15 @11", "sum @35 @15 @11",
                        "sum @28 @14 @18", "sum height 0 @39",
                        "sum @19 0 @18", "prod @41 2 3", "sum #1 0 @42",
                        "sum #2 0 @42", "min @44 20925", "prod width 3 8",
                        "sum @46 0 4" });
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "@6,@1;@5,@40;@6,@4;@7,@40");
                AutoShapeDefaultsPropertyParser.setConnectAngles(autoShape,
                        "270,180,90,0");
                AutoShapeDefaultsPropertyParser.setTextBoxRect(autoShape,
                        "@0,@1,@22,@25");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(
                        autoShape, new String[] { "#0,bottomRight:::@5,@47:",
                                "center,#1::::@10,@43",
                                "topLeft,#2::::@27,@45" });
                break;
            case 108:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(108));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(108));
                // "max @40 675" keeps entry 41 at 675 or more, and that entry is the lower limit
                // of handle #2. Entry 43, 3 * width / 8 - 4, bounds handle #0 as in case 107. The
                // text box reaches @22 and @19, and the list has 44 entries.
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] {
                        "val #0", "val #1", "val #2", "val width",
                        "val height", "prod width 1 8", "prod width 1 2",
                        "prod width 7 8", "prod width 3 2", "sum 0 0 @6",
                        "prod #2 30573 4096", "prod @10 2 1",
                        "sum @10 height #2", "sum @10 #1 0", "prod #1 1 2",
                        "sum @10 @14 0", "sum @12 0 #1", "sum #0 @5 0",
                        "sum width 0 @17", "sum width 0 #0", "sum @6 0 #0",
                        "ellipse @20 width @10", "sum @10 0 @21",
                        "sum @22 @16 @10", "sum #2 @16 @10",
                        "prod @10 2391 32768", "sum @6 0 @17",
                        "ellipse @26 width @10", "sum @10 #1 @27",
                        "sum @22 #1 0", "sum @12 0 @27", "sum height 0 #2",
                        "sum @10 @12 0", "sum @32 @10 @16",
                        "sum @31 @10 @13", "sum @32 @10 @13",
                        "sum @25 @12 @15", "sum @16 0 @15", "prod @37 2 3",
                        "sum @1 @38 0", "sum #2 @38 0", "max @40 675",
                        "prod width 3 8", "sum @42 0 4" });
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "@6,0;@5,@36;@6,@1;@7,@36");
                AutoShapeDefaultsPropertyParser.setConnectAngles(autoShape,
                        "270,180,90,0");
                AutoShapeDefaultsPropertyParser.setTextBoxRect(autoShape,
                        "@0,@22,@19,@1");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(
                        autoShape, new String[] { "#0,topLeft:::@5,@43:",
                                "center,#1::::@39,@31",
                                "topLeft,#2::::@41,@24" });
                break;
            case 109:
                // Cases 109 to 135 set no adjust values and no formulas, so every coordinate below
                // is a literal between 0 and 21600, with 10800 as the midpoint.
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(109));
                AutoShapeDefaultsPropertyParser.setJoinStyle(autoShape, "miter");
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "rect");
                break;
            case 110:
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(110));
                AutoShapeDefaultsPropertyParser.setJoinStyle(autoShape, "miter");
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "rect");
                // The text box 5400 to 16200 is the middle half of 0 to 21600 on both axes. Cases
                // 125 and 126 use the same box.
                AutoShapeDefaultsPropertyParser.setTextBoxRect(autoShape,
                        "5400,5400,16200,16200");
                break;
            case 111:
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(111));
                AutoShapeDefaultsPropertyParser.setJoinStyle(autoShape, "miter");
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "12961,0;10800,0;2161,10800;8602,21600;10800,21600;19402,10800");
                AutoShapeDefaultsPropertyParser.setTextBoxRect(autoShape,
                        "4321,0,17204,21600");
                break;
            case 112:
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(112));
                AutoShapeDefaultsPropertyParser.setJoinStyle(autoShape, "miter");
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "rect");
                AutoShapeDefaultsPropertyParser.setTextBoxRect(autoShape,
                        "2610,0,18990,21600");
                break;
            case 113:
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(113));
                AutoShapeDefaultsPropertyParser.setJoinStyle(autoShape, "miter");
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "rect");
                AutoShapeDefaultsPropertyParser.setTextBoxRect(autoShape,
                        "4236,4236,21600,21600");
                break;
            case 114:
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(114));
                AutoShapeDefaultsPropertyParser.setJoinStyle(autoShape, "miter");
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "10800,0;0,10800;10800,20400;21600,10800");
                AutoShapeDefaultsPropertyParser.setTextBoxRect(autoShape,
                        "0,0,21600,17322");
                break;
            case 115:
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(115));
                AutoShapeDefaultsPropertyParser.setJoinStyle(autoShape, "miter");
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "10800,0;0,10800;10800,19890;21600,10800");
                AutoShapeDefaultsPropertyParser.setTextBoxRect(autoShape,
                        "0,3675,18595,18022");
                break;
            case 116:
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(116));
                AutoShapeDefaultsPropertyParser.setJoinStyle(autoShape, "miter");
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "rect");
                AutoShapeDefaultsPropertyParser.setTextBoxRect(autoShape,
                        "1018,3163,20582,18437");
                break;
            case 117:
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(117));
                AutoShapeDefaultsPropertyParser.setJoinStyle(autoShape, "miter");
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "rect");
                AutoShapeDefaultsPropertyParser.setTextBoxRect(autoShape,
                        "4353,0,17214,21600");
                break;
            case 118:
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(118));
                AutoShapeDefaultsPropertyParser.setJoinStyle(autoShape, "miter");
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "10800,2146;0,10800;10800,21600;21600,10800");
                AutoShapeDefaultsPropertyParser.setTextBoxRect(autoShape,
                        "0,4291,21600,21600");
                break;
            case 119:
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(119));
                AutoShapeDefaultsPropertyParser.setJoinStyle(autoShape, "miter");
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "10800,0;2180,10800;10800,21600;19420,10800");
                AutoShapeDefaultsPropertyParser.setTextBoxRect(autoShape,
                        "4321,0,17204,21600");
                break;
            case 120:
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(120));
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "10800,0;3163,3163;0,10800;3163,18437;10800,21600;18437,18437;21600,10800;18437,3163");
                // Both coordinates of these eight points use 3163 and 18437, which add to 21600,
                // so the points and the text box are symmetric about 10800. Cases 123 and 124 set
                // the same two strings.
                AutoShapeDefaultsPropertyParser.setTextBoxRect(autoShape,
                        "3163,3163,18437,18437");
                break;
            case 121:
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(121));
                AutoShapeDefaultsPropertyParser.setJoinStyle(autoShape, "miter");
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "rect");
                AutoShapeDefaultsPropertyParser.setTextBoxRect(autoShape,
                        "0,4321,21600,21600");
                break;
            case 122:
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(122));
                AutoShapeDefaultsPropertyParser.setJoinStyle(autoShape, "miter");
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "10800,2147;0,10800;10800,19450;21600,10800");
                AutoShapeDefaultsPropertyParser.setTextBoxRect(autoShape,
                        "0,4337,21600,17260");
                break;
            case 123:
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(123));
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "10800,0;3163,3163;0,10800;3163,18437;10800,21600;18437,18437;21600,10800;18437,3163");
                AutoShapeDefaultsPropertyParser.setTextBoxRect(autoShape,
                        "3163,3163,18437,18437");
                break;
            case 124:
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(124));
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "10800,0;3163,3163;0,10800;3163,18437;10800,21600;18437,18437;21600,10800;18437,3163");
                AutoShapeDefaultsPropertyParser.setTextBoxRect(autoShape,
                        "3163,3163,18437,18437");
                break;
            case 125:
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(125));
                AutoShapeDefaultsPropertyParser.setJoinStyle(autoShape, "miter");
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "10800,0;10800,10800;10800,21600");
                AutoShapeDefaultsPropertyParser.setTextBoxRect(autoShape,
                        "5400,5400,16200,16200");
                break;
            case 126:
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(126));
                AutoShapeDefaultsPropertyParser.setJoinStyle(autoShape, "miter");
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "rect");
                AutoShapeDefaultsPropertyParser.setTextBoxRect(autoShape,
                        "5400,5400,16200,16200");
                break;
            case 127:
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(127));
                AutoShapeDefaultsPropertyParser.setJoinStyle(autoShape, "miter");
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "10800,0;5400,10800;10800,21600;16200,10800");
                // Same connection points as case 128. This text box is the lower half, y 10800 to
                // 21600, while case 128 uses the upper half, 0 to 10800.
                AutoShapeDefaultsPropertyParser.setTextBoxRect(autoShape,
                        "5400,10800,16200,21600");
                break;
            case 128:
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(128));
                AutoShapeDefaultsPropertyParser.setJoinStyle(autoShape, "miter");
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "10800,0;5400,10800;10800,21600;16200,10800");
                AutoShapeDefaultsPropertyParser.setTextBoxRect(autoShape,
                        "5400,0,16200,10800");
                break;
            case 130:
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(130));
                AutoShapeDefaultsPropertyParser.setJoinStyle(autoShape, "miter");
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "10800,0;0,10800;10800,21600;17997,10800");
                AutoShapeDefaultsPropertyParser.setTextBoxRect(autoShape,
                        "3600,0,17997,21600");
                break;
            case 131:
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(131));
                AutoShapeDefaultsPropertyParser.setJoinStyle(autoShape, "miter");
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "rect");
                AutoShapeDefaultsPropertyParser.setTextBoxRect(autoShape,
                        "3163,3163,18437,18437");
                break;
            case 132:
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(132));
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "10800,6782;10800,0;0,10800;10800,21600;21600,10800");
                AutoShapeDefaultsPropertyParser.setConnectAngles(autoShape,
                        "270,270,180,90,0");
                AutoShapeDefaultsPropertyParser.setTextBoxRect(autoShape,
                        "0,6782,21600,18209");
                break;
            case 133:
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(133));
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "10800,0;0,10800;10800,21600;14438,10800;21600,10800");
                AutoShapeDefaultsPropertyParser.setConnectAngles(autoShape,
                        "270,180,90,0,0");
                AutoShapeDefaultsPropertyParser.setTextBoxRect(autoShape,
                        "3581,0,14438,21600");
                break;
            case 134:
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(134));
                AutoShapeDefaultsPropertyParser.setJoinStyle(autoShape, "miter");
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "rect");
                AutoShapeDefaultsPropertyParser.setTextBoxRect(autoShape,
                        "3567,0,17955,21600");
                break;
            case 135:
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(135));
                AutoShapeDefaultsPropertyParser.setJoinStyle(autoShape, "miter");
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "rect");
                AutoShapeDefaultsPropertyParser.setTextBoxRect(autoShape,
                        "0,3163,18437,18437");
                break;
            case 136:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(136));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(136));
                // "if v a b" yields a when v is positive and b otherwise. Every "if" here tests @0
                // = #0 - 10800, and at exactly 10800 the second operand applies. With #0 = 14000:
                // @0 = 3200, @1 = 28000, @2 = -6400, @3 = 6400 and @4 = 15200. That makes @5 to @8
                // equal 6400, 21600, 0 and 15200, and the top point @9 is (6400 + 21600) / 2 =
                // 14000.
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] {
                        "sum #0 0 10800", "prod #0 2 1",
                        "sum 21600 0 @1", "sum 0 0 @2", "sum 21600 0 @3",
                        "if @0 @3 0", "if @0 21600 @1", "if @0 0 @2",
                        "if @0 @4 21600", "mid @5 @6", "mid @8 @5",
                        "mid @7 @8", "mid @6 @7", "sum @6 0 @5" });
                AutoShapeDefaultsPropertyParser
                        .setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "@9,0;@10,10800;@11,21600;@12,10800");
                AutoShapeDefaultsPropertyParser.setConnectAngles(autoShape,
                        "270,180,90,0");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "#0,bottomRight:::6629,14971:" });
                break;
            case 137:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(137));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(137));
                // @1 = 21600 - #0, so #0 = 5400 gives 16200. The handle keeps x at the left edge
                // and moves #0 vertically between 3086 and 10800.
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] { "val #0",
                        "sum 21600 0 @0" });
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "rect");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "topLeft,#0::::3086,10800" });
                break;
            case 138:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(138));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(138));
                // @1 = #0 / 2, @2 = @1 + 10800 and @3 = 21600 - @1. #0 = 8000 gives 4000, 14800
                // and 17600. Case 139 sets the same list but puts its side points at @2 instead of
                // @1.
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] { "val #0",
                        "prod #0 1 2", "sum @1 10800 0", "sum 21600 0 @1" });
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "10800,0;5400,@1;10800,21600;16200,@1");
                AutoShapeDefaultsPropertyParser.setConnectAngles(autoShape,
                        "270,180,90,0");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "topLeft,#0::::0,21600" });
                break;
            case 139:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(139));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(139));
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] { "val #0",
                        "prod #0 1 2", "sum @1 10800 0", "sum 21600 0 @1" });
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "10800,0;5400,@2;10800,21600;16200,@2");
                AutoShapeDefaultsPropertyParser.setConnectAngles(autoShape,
                        "270,180,90,0");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "topLeft,#0::::0,21600" });
                break;
            case 140:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(140));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(140));
                // @1 = 21600 - #0, @2 = #0 / 2 and @3 = @2 + 10800. #0 = 5400 gives 16200, 2700
                // and 13500. Case 141 shares this list, with a handle range of 10800 to 21600
                // instead of 0 to 10800.
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] { "val #0",
                        "sum 21600 0 @0", "prod #0 1 2", "sum @2 10800 0" });
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "10800,0;0,@3;10800,@1;21600,@3");
                AutoShapeDefaultsPropertyParser.setConnectAngles(autoShape,
                        "270,180,90,0");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "topLeft,#0::::0,10800" });
                break;
            case 141:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(141));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(141));
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] { "val #0",
                        "sum 21600 0 @0", "prod #0 1 2", "sum @2 10800 0" });
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "10800,@1;0,@2;10800,21600;21600,@2");
                AutoShapeDefaultsPropertyParser.setConnectAngles(autoShape,
                        "270,180,90,0");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "topLeft,#0::::10800,21600" });
                break;
            case 142:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(142));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(142));
                // @2 and @3 count back from height. With height 21600 and #0 = 2000: @1 = 1000, @2
                // = 20600, @3 = 19600 and @4 = 19600. Case 143 sets the same formulas, points,
                // angles and handle.
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] { "val #0",
                        "prod #0 1 2", "sum height 0 @1", "sum height 0 #0",
                        "sum @2 0 @1" });
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser
                        .setConnectLocations(
                                autoShape,
                                "10800,0;10800,@0;0,10800;10800,21600;10800,@3;21600,10800");
                AutoShapeDefaultsPropertyParser.setConnectAngles(autoShape,
                        "270,270,180,90,90,0");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "center,#0::::10800,21600" });
                break;
            case 143:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(143));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(143));
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] { "val #0",
                        "prod #0 1 2", "sum height 0 @1", "sum height 0 #0",
                        "sum @2 0 @1" });
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser
                        .setConnectLocations(
                                autoShape,
                                "10800,0;10800,@0;0,10800;10800,21600;10800,@3;21600,10800");
                AutoShapeDefaultsPropertyParser.setConnectAngles(autoShape,
                        "270,270,180,90,90,0");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "center,#0::::10800,21600" });
                break;
            case 144:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(144));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(144));
                // "sumangle v a b" adds a - b degrees to v, and "cos r a" and "sin r a" give r *
                // cos a and r * sin a. @8 is |#0| and @9 is |#0| - 90 degrees, so @22 is 0 when #0
                // is more than 90 degrees either way and 21600 otherwise. @19,@20 is the point at
                // radius 10800 around 10800,10800 at angle #0, and @21 mirrors its x about 10800.
                // With #0 = 0 these are 21600, 10800 and 0. Cases 145 and 147 use this same list.
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] { "val #1",
                        "val #0", "sum 0 0 #0", "sumangle #0 0 180",
                        "sumangle #0 0 90", "prod @4 2 1", "sumangle #0 90 0",
                        "prod @6 2 1", "abs #0", "sumangle @8 0 90",
                        "if @9 @7 @5", "sumangle @10 0 360", "if @10 @11 @10",
                        "sumangle @12 0 360", "if @12 @13 @12", "sum 0 0 @14",
                        "val 10800", "cos 10800 #0", "sin 10800 #0",
                        "sum @17 10800 0", "sum @18 10800 0",
                        "sum 10800 0 @17", "if @9 0 21600", "sum 10800 0 @18" });
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "10800,@22;@19,@20;@21,@20");
                // This handle has no x or y limits and carries 10800,10800 in its third field. Its
                // first field pairs @16, which is 10800, with #0, the angle fed to cos and sin
                // above.
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "@16,#0::10800,10800::" });
                break;
            case 145:
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(145));
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] { "val #1",
                        "val #0", "sum 0 0 #0", "sumangle #0 0 180",
                        "sumangle #0 0 90", "prod @4 2 1", "sumangle #0 90 0",
                        "prod @6 2 1", "abs #0", "sumangle @8 0 90",
                        "if @9 @7 @5", "sumangle @10 0 360", "if @10 @11 @10",
                        "sumangle @12 0 360", "if @12 @13 @12", "sum 0 0 @14",
                        "val 10800", "cos 10800 #0", "sin 10800 #0",
                        "sum @17 10800 0", "sum @18 10800 0",
                        "sum 10800 0 @17", "if @9 0 21600", "sum 10800 0 @18" });
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "10800,@22;@19,@20;@21,@20");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "@16,#0::10800,10800::" });
                break;
            case 146:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(146));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(146));
                // @12 puts the first connection point at x 0 when #0 is positive and at 21600
                // otherwise. @9 and @10 are 10800 + 10800 * cos #0 and 10800 + 10800 * sin #0, and
                // @11 mirrors @10 about 10800.
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] { "val #1",
                        "val #0", "sum 0 0 #0", "prod #0 2 1",
                        "sumangle @3 0 360", "if @3 @4 @3", "val 10800",
                        "cos 10800 #0", "sin 10800 #0", "sum @7 10800 0",
                        "sum @8 10800 0", "sum 10800 0 @8", "if #0 0 21600" });
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "@12,10800;@9,@10;@9,@11");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "@6,#0::10800,10800::" });
                break;
            case 147:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(147));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(147));
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] { "val #1",
                        "val #0", "sum 0 0 #0", "sumangle #0 0 180",
                        "sumangle #0 0 90", "prod @4 2 1", "sumangle #0 90 0",
                        "prod @6 2 1", "abs #0", "sumangle @8 0 90",
                        "if @9 @7 @5", "sumangle @10 0 360", "if @10 @11 @10",
                        "sumangle @12 0 360", "if @12 @13 @12", "sum 0 0 @14",
                        "val 10800", "cos 10800 #0", "sin 10800 #0",
                        "sum @17 10800 0", "sum @18 10800 0",
                        "sum 10800 0 @17", "if @9 0 21600", "sum 10800 0 @18" });
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "10800,0;@19,@20;@21,@20;10800,10800;0,10800;21600,10800;10800,21600;@19,@23;@21,@23");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "@16,#0::10800,10800::" });
                break;
            case 148:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(148));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(148));
                // @19 = #1 / 2 + 5400 lies halfway between #1 and 10800 and is the radius passed
                // to cos and sin, so #1 = 5400 gives 8100. @26 chooses 10800 - #1 or #1 + 10800,
                // and @27 chooses 0 or 21600, both on whether |#0| exceeds 90 degrees. Case 149
                // uses the same list.
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] { "val #1",
                        "val #0", "sum 0 0 #0", "sumangle #0 0 180",
                        "sumangle #0 0 90", "prod @4 2 1", "sumangle #0 90 0",
                        "prod @6 2 1", "abs #0", "sumangle @8 0 90",
                        "if @9 @7 @5", "sumangle @10 0 360", "if @10 @11 @10",
                        "sumangle @12 0 360", "if @12 @13 @12", "sum 0 0 @14",
                        "val 10800", "sum 10800 0 #1", "prod #1 1 2",
                        "sum @18 5400 0", "cos @19 #0", "sin @19 #0",
                        "sum @20 10800 0", "sum @21 10800 0",
                        "sum 10800 0 @20", "sum #1 10800 0",
                        "if @9 @17 @25", "if @9 0 21600" });
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "10800,@27;@22,@23;10800,@26;@24,@23");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "#1,#0::10800,10800::" });
                break;
            case 149:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(149));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(149));
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] { "val #1",
                        "val #0", "sum 0 0 #0", "sumangle #0 0 180",
                        "sumangle #0 0 90", "prod @4 2 1", "sumangle #0 90 0",
                        "prod @6 2 1", "abs #0", "sumangle @8 0 90",
                        "if @9 @7 @5", "sumangle @10 0 360", "if @10 @11 @10",
                        "sumangle @12 0 360", "if @12 @13 @12", "sum 0 0 @14",
                        "val 10800", "sum 10800 0 #1", "prod #1 1 2",
                        "sum @18 5400 0", "cos @19 #0", "sin @19 #0",
                        "sum @20 10800 0", "sum @21 10800 0",
                        "sum 10800 0 @20", "sum #1 10800 0",
                        "if @9 @17 @25", "if @9 0 21600" });
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "10800,@27;@22,@23;10800,@26;@24,@23");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "#1,#0::10800,10800::" });
                break;
            case 150:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(150));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(150));
                // @16 and @17 branch on the sign of #0 alone. They choose 10800 - #1 or #1 +
                // 10800, and 0 or 21600. @9 = #1 / 2 + 5400 is the radius, as in case 148.
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] { "val #1",
                        "val #0", "sum 0 0 #0", "prod #0 2 1",
                        "sumangle @3 0 360", "if @3 @4 @3", "val 10800",
                        "sum 10800 0 #1", "prod #1 1 2", "sum @8 5400 0",
                        "cos @9 #0", "sin @9 #0", "sum @10 10800 0",
                        "sum @11 10800 0", "sum 10800 0 @11",
                        "sum #1 10800 0", "if #0 @7 @15", "if #0 0 21600" });
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "@17,10800;@12,@13;@16,10800;@12,@14");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "#1,#0::10800,10800::" });
                break;
            case 151:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(151));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(151));
                // @20 = (10800 - #1) / 2 and @24 = sqrt(#1^2 - @20^2). With #1 = 5400: @16 =
                // 16200, @17 = 8100, @18 = 13500, @19 = 5400, @20 = 2700 and @24 about 4677. So
                // @25 is about 6123 and @26 about 15477. The points at @30 to @33 lie at radius
                // @17 around 10800,10800 at angle #0.
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] { "val #1",
                        "val #0", "sum 0 0 #0", "sumangle #0 0 180",
                        "sumangle #0 0 90", "prod @4 2 1", "sumangle #0 90 0",
                        "prod @6 2 1", "abs #0", "sumangle @8 0 90",
                        "if @9 @7 @5", "sumangle @10 0 360", "if @10 @11 @10",
                        "sumangle @12 0 360", "if @12 @13 @12", "sum 0 0 @14",
                        "sum #1 10800 0", "prod @16 1 2", "sum 21600 0 @17",
                        "sum 10800 0 #1", "prod @19 1 2", "prod @20 @20 1",
                        "prod #1 #1 1", "sum @22 0 @21", "sqrt @23",
                        "sum 10800 0 @24", "sum @24 10800 0", "val 10800",
                        "cos @17 #0", "sin @17 #0", "sum @28 10800 0",
                        "sum @29 10800 0", "sum 10800 0 @28",
                        "sum 10800 0 @29" });
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser
                        .setConnectLocations(
                                autoShape,
                                "10800,0;@30,@31;10800,@19;@32,@31;10800,@17;@25,10800;10800,@18;@26,10800;10800,@16;@30,@33;10800,21600;@32,@33");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "#1,#0::10800,10800::" });
                break;
            case 152:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(152));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(152));
                // With #0 = 9600: @1 = 7200, @2 = 12000, @3 = 3600, @4 = 1200, @5 = 18000, @7 =
                // 4800, @8 = 9000, @9 = 13800, @10 = 8400, @11 = 6000, @12 = 19200, @13 = 28800,
                // @14 = 7200 and @15 = 6000 + 14400 - 7200 = 13200. The top point therefore sits
                // at y 8400, the left at 13800 and the right at 9000. Case 153 shares this list
                // and swaps @8 and @9 between left and right.
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] { "val #0",
                        "prod #0 3 4", "prod #0 5 4", "prod #0 3 8",
                        "prod #0 1 8", "sum 21600 0 @3", "sum @4 21600 0",
                        "prod #0 1 2", "prod @5 1 2", "sum @7 @8 0",
                        "prod #0 7 8", "prod @5 1 3", "sum @1 @2 0",
                        "sum @12 @0 0", "prod @13 1 4", "sum @11 14400 @14" });
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "10800,@10;0,@9;10800,21600;21600,@8");
                AutoShapeDefaultsPropertyParser.setConnectAngles(autoShape,
                        "270,180,90,0");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "topLeft,#0::::0,12169" });
                break;
            case 153:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(153));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(153));
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] {
                        "val #0", "prod #0 3 4", "prod #0 5 4",
                        "prod #0 3 8", "prod #0 1 8",
                        "sum 21600 0 @3", "sum @4 21600 0",
                        "prod #0 1 2", "prod @5 1 2",
                        "sum @7 @8 0", "prod #0 7 8",
                        "prod @5 1 3", "sum @1 @2 0",
                        "sum @12 @0 0", "prod @13 1 4",
                        "sum @11 14400 @14" });
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "10800,@10;0,@8;10800,21600;21600,@9");
                AutoShapeDefaultsPropertyParser.setConnectAngles(autoShape,
                        "270,180,90,0");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "bottomRight,#0::::0,11368" });
                break;
            case 154:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(154));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(154));
                // With #0 = 8000: @1 = 13600, @2 = 3400, @3 = 4000, @4 = 1700, @5 = 14800, @6 =
                // 12500, @7 = 8000 + 21600 - 3400 = 26200 and @8 = 13100. Case 155 shares the list
                // and swaps @3 and @6 between the left and right points.
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] {
                        "val #0", "sum 21600 0 #0",
                        "prod @1 1 4", "prod #0 1 2",
                        "prod @2 1 2", "sum @3 10800 0",
                        "sum @4 10800 0", "sum @0 21600 @2",
                        "prod @7 1 2" });
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "10800,@4;0,@6;10800,@5;21600,@3");
                AutoShapeDefaultsPropertyParser.setConnectAngles(autoShape,
                        "270,180,90,0");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "bottomRight,#0::::6171,21600" });
                break;
            case 155:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(155));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(155));
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] {
                        "val #0", "sum 21600 0 #0",
                        "prod @1 1 4", "prod #0 1 2",
                        "prod @2 1 2", "sum @3 10800 0",
                        "sum @4 10800 0", "sum @0 21600 @2",
                        "prod @7 1 2" });
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "10800,@4;0,@3;10800,@5;21600,@6");
                AutoShapeDefaultsPropertyParser.setConnectAngles(autoShape,
                        "270,180,90,0");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "topLeft,#0::::6171,21600" });
                break;
            case 156:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(156));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(156));
                // @7 = #1 - 10800, and each "if @7 a b" takes a when #1 is above 10800 and b
                // otherwise. @1 and @2 are #0 * 41 / 9 and #0 * 23 / 9. With #1 = 14400: @8 =
                // 7200, @11 = 14400, @14 = 7200, @17 = 28800 and @20 = -7200. That gives @21 =
                // 7200, @24 = 21600, @25 = 0 and @28 = 14400, so the side points @38 and @36 are
                // 3600 and 18000. Case 157 uses the same list.
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] { "val #0",
                        "prod @0 41 9", "prod @0 23 9", "sum 0 0 @2",
                        "sum 21600 0 #0", "sum 21600 0 @1", "sum 21600 0 @3",
                        "sum #1 0 10800", "sum 21600 0 #1", "prod @8 2 3",
                        "prod @8 4 3", "prod @8 2 1", "sum 21600 0 @9",
                        "sum 21600 0 @10", "sum 21600 0 @11", "prod #1 2 3",
                        "prod #1 4 3", "prod #1 2 1", "sum 21600 0 @15",
                        "sum 21600 0 @16", "sum 21600 0 @17", "if @7 @14 0",
                        "if @7 @13 @15", "if @7 @12 @16", "if @7 21600 @17",
                        "if @7 0 @20", "if @7 @9 @19", "if @7 @10 @18",
                        "if @7 @11 21600", "sum @24 0 @21", "sum @4 0 @0",
                        "max @21 @25", "min @24 @28", "prod @0 2 1",
                        "sum 21600 0 @33", "mid @26 @27", "mid @24 @28",
                        "mid @22 @23", "mid @21 @25" });
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "@35,@0;@38,10800;@37,@4;@36,10800");
                AutoShapeDefaultsPropertyParser.setConnectAngles(autoShape,
                        "270,180,90,0");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "topLeft,#0::::0,4459",
                                "#1,bottomRight:::8640,12960:" });
                break;
            case 157:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(157));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(157));
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] { "val #0",
                        "prod @0 41 9", "prod @0 23 9", "sum 0 0 @2",
                        "sum 21600 0 #0", "sum 21600 0 @1", "sum 21600 0 @3",
                        "sum #1 0 10800", "sum 21600 0 #1", "prod @8 2 3",
                        "prod @8 4 3", "prod @8 2 1", "sum 21600 0 @9",
                        "sum 21600 0 @10", "sum 21600 0 @11", "prod #1 2 3",
                        "prod #1 4 3", "prod #1 2 1", "sum 21600 0 @15",
                        "sum 21600 0 @16", "sum 21600 0 @17", "if @7 @14 0",
                        "if @7 @13 @15", "if @7 @12 @16", "if @7 21600 @17",
                        "if @7 0 @20", "if @7 @9 @19", "if @7 @10 @18",
                        "if @7 @11 21600", "sum @24 0 @21", "sum @4 0 @0",
                        "max @21 @25", "min @24 @28", "prod @0 2 1",
                        "sum 21600 0 @33", "mid @26 @27", "mid @24 @28",
                        "mid @22 @23", "mid @21 @25" });
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "@35,@0;@38,10800;@37,@4;@36,10800");
                AutoShapeDefaultsPropertyParser.setConnectAngles(autoShape,
                        "270,180,90,0");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "topLeft,#0::::0,4459",
                                "#1,bottomRight:::8640,12960:" });
                break;
            case 158:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(158));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(158));
                // Branches on @7 = #1 - 10800 as in case 156, using thirds of @8 and of #1. Entry
                // 40, "if @7 @8 @8", equals @8 on either branch. @48 = 2 * #0 and @49 = 21600 -
                // @48. Cases 159 and 188 share all 52 entries, and in each the top point is
                // @40,@0.
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] { "val #0",
                        "prod @0 41 9", "prod @0 23 9", "sum 0 0 @2",
                        "sum 21600 0 #0", "sum 21600 0 @1", "sum 21600 0 @3",
                        "sum #1 0 10800", "sum 21600 0 #1", "prod @8 1 3",
                        "prod @8 2 3", "prod @8 4 3", "prod @8 5 3",
                        "prod @8 2 1", "sum 21600 0 @9", "sum 21600 0 @10",
                        "sum 21600 0 @8", "sum 21600 0 @11", "sum 21600 0 @12",
                        "sum 21600 0 @13", "prod #1 1 3", "prod #1 2 3",
                        "prod #1 4 3", "prod #1 5 3", "prod #1 2 1",
                        "sum 21600 0 @20", "sum 21600 0 @21",
                        "sum 21600 0 @22", "sum 21600 0 @23",
                        "sum 21600 0 @24", "if @7 @19 0", "if @7 @18 @20",
                        "if @7 @17 @21", "if @7 @16 #1", "if @7 @15 @22",
                        "if @7 @14 @23", "if @7 21600 @24", "if @7 0 @29",
                        "if @7 @9 @28", "if @7 @10 @27", "if @7 @8 @8",
                        "if @7 @11 @26", "if @7 @12 @25", "if @7 @13 21600",
                        "sum @36 0 @30", "sum @4 0 @0", "max @30 @37",
                        "min @36 @43", "prod @0 2 1", "sum 21600 0 @48",
                        "mid @36 @43", "mid @30 @37" });
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "@40,@0;@51,10800;@33,@4;@50,10800");
                AutoShapeDefaultsPropertyParser.setConnectAngles(autoShape,
                        "270,180,90,0");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "topLeft,#0::::0,2229",
                                "#1,bottomRight:::8640,12960:" });
                break;
            case 159:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(159));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(159));
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] { "val #0",
                        "prod @0 41 9", "prod @0 23 9", "sum 0 0 @2",
                        "sum 21600 0 #0", "sum 21600 0 @1", "sum 21600 0 @3",
                        "sum #1 0 10800", "sum 21600 0 #1", "prod @8 1 3",
                        "prod @8 2 3", "prod @8 4 3", "prod @8 5 3",
                        "prod @8 2 1", "sum 21600 0 @9", "sum 21600 0 @10",
                        "sum 21600 0 @8", "sum 21600 0 @11", "sum 21600 0 @12",
                        "sum 21600 0 @13", "prod #1 1 3", "prod #1 2 3",
                        "prod #1 4 3", "prod #1 5 3", "prod #1 2 1",
                        "sum 21600 0 @20", "sum 21600 0 @21",
                        "sum 21600 0 @22", "sum 21600 0 @23",
                        "sum 21600 0 @24", "if @7 @19 0", "if @7 @18 @20",
                        "if @7 @17 @21", "if @7 @16 #1", "if @7 @15 @22",
                        "if @7 @14 @23", "if @7 21600 @24", "if @7 0 @29",
                        "if @7 @9 @28", "if @7 @10 @27", "if @7 @8 @8",
                        "if @7 @11 @26", "if @7 @12 @25", "if @7 @13 21600",
                        "sum @36 0 @30", "sum @4 0 @0", "max @30 @37",
                        "min @36 @43", "prod @0 2 1", "sum 21600 0 @48",
                        "mid @36 @43", "mid @30 @37" });
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "@40,@0;@51,10800;@33,@4;@50,10800");
                AutoShapeDefaultsPropertyParser.setConnectAngles(autoShape,
                        "270,180,90,0");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "topLeft,#0::::0,2229",
                                "#1,bottomRight:::8640,12960:" });
                break;
            case 160:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(160));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(160));
                // With #0 = 3600: @1 = 1200, @2 = -1200, @3 = 18000, @4 = 21600 - @2 = 22800, @5 =
                // 2400 and @6 = 19200.
                AutoShapeDefaultsPropertyParser
                        .setFormulas(autoShape, new String[] { "val #0",
                                "prod #0 1 3", "sum 0 0 @1",
                                "sum 21600 0 #0", "sum 21600 0 @2",
                                "prod #0 2 3", "sum 21600 0 @5"});
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "rect");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "topLeft,#0::::0,4629" });
                break;
            case 161:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(161));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(161));
                AutoShapeDefaultsPropertyParser
                        .setFormulas(autoShape, new String[] { "prod #0 4 3",
                                "sum 21600 0 @0", "val #0", "sum 21600 0 #0"});
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "10800,@2;0,10800;10800,@3;21600,10800");
                AutoShapeDefaultsPropertyParser.setConnectAngles(autoShape,
                        "270,180,90,0");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "center,#0::::0,8100" });
                break;
            case 162:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(162));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(162));
                // With #0 = 18000: @1 = 6000, @2 = 28800 - 6000 = 22800, @3 = 9000 and @4 = 13200.
                // The side points sit at y @3.
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] { "val #0",
                        "prod #0 1 3", "sum 28800 0 @1", "prod #0 1 2",
                        "sum @1 7200 0" });
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "10800,0;0,@3;10800,21600;21600,@3");
                AutoShapeDefaultsPropertyParser.setConnectAngles(autoShape,
                        "270,180,90,0");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "topLeft,#0::::11148,21600" });
                break;
            case 163:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(163));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(163));
                // With #0 = 5400: @0 = 7200, @1 = 0, @3 = 3600 and @4 = 10800. The bottom point
                // follows #0 through @2.
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape,
                        new String[] { "prod #0 4 3", "sum @0 0 7200",
                                "val #0", "prod #0 2 3", "sum @3 7200 0"});
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "10800,0;0,10800;10800,@2;21600,10800");
                AutoShapeDefaultsPropertyParser.setConnectAngles(autoShape,
                        "270,180,90,0");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "center,#0::::1350,21600" });
                break;
            case 164:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(164));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(164));
                // With #0 = 6000: @1 = 2000, @2 = -2000, @3 = 3000, @4 = 13800 and @5 = 19600. The
                // side points sit at y @4.
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] { "val #0",
                        "prod #0 1 3", "sum 0 0 @1",
                        "prod #0 1 2", "sum @3 10800 0",
                        "sum 21600 0 @1" });
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "10800,0;0,@4;10800,21600;21600,@4");
                AutoShapeDefaultsPropertyParser.setConnectAngles(autoShape,
                        "270,180,90,0");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "topLeft,#0::::0,10452" });
                break;
            case 165:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(165));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(165));
                // @1 copies #0, so the top connection point follows the handle. @0 is 4 * #0 / 3
                // and @3 is 21600 - 2 * #0 / 3.
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape,
                        new String[] { "prod #0 4 3", "val #0",
                                "prod #0 2 3", "sum 21600 0 @2"});
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "10800,@1;0,10800;10800,21600;21600,10800");
                AutoShapeDefaultsPropertyParser.setConnectAngles(autoShape,
                        "270,180,90,0");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "center,#0::::0,20250" });
                break;
            case 166:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(166));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(166));
                // With #0 = 5400: @0 = 7200, @1 = 7200 - 4275 = 2925 and @2 = 7200 - 2925 = 4275.
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape,
                        new String[] { "prod #0 4 3", "sum @0 0 4275",
                                "sum @0 0 2925" });
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "rect");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "center,#0::::1308,20292" });
                break;
            case 167:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(167));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(167));
                // With #0 = 5400: @0 = 7200, @1 = 4409, @2 = 5291, @3 = 17191 and @4 = 16309.
                AutoShapeDefaultsPropertyParser
                        .setFormulas(autoShape, new String[] {
                                "prod #0 4 3", "sum @0 0 2791","sum @0 0 1909",
                                "sum 21600 0 @1", "sum 21600 0 @2"});
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "rect");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "center,#0::::854,9525" });
                break;
            case 168:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(168));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(168));
                // @2 + @3 = 21600, so the top and bottom points mirror each other about 10800.
                // With #0 = 5400: @1 = 16200, @2 = 2700, @3 = 18900 and @4 = 32400. Cases 169 to
                // 171 set the same list, and 170 and 171 use @2 and @3 as x with horizontal
                // handles.
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] { "val #0",
                        "sum 21600 0 @0", "prod #0 1 2",
                        "sum 21600 0 @2", "sum @1 21600 @0" });
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "10800,@2;0,10800;10800,@3;21600,10800");
                AutoShapeDefaultsPropertyParser.setConnectAngles(autoShape,
                        "270,180,90,0");

                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "bottomRight,#0::::0,10800" });
                break;
            case 169:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(169));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(169));
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] { "val #0",
                        "sum 21600 0 @0", "prod #0 1 2",
                        "sum 21600 0 @2", "sum @1 21600 @0"});
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "10800,@2;0,10800;10800,@3;21600,10800");
                AutoShapeDefaultsPropertyParser.setConnectAngles(autoShape,
                        "270,180,90,0");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "topLeft,#0::::0,10800" });
                break;
            case 170:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(170));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(170));
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] { "val #0",
                        "sum 21600 0 @0", "prod #0 1 2",
                        "sum 21600 0 @2", "sum @1 21600 @0"});
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "10800,0;@2,10800;10800,21600;@3,10800");
                AutoShapeDefaultsPropertyParser.setConnectAngles(autoShape,
                        "270,180,90,0");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "#0,topLeft:::0,10792:" });
                break;
            case 171:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(171));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(171));
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] { "val #0",
                        "sum 21600 0 @0", "prod #0 1 2",
                        "sum 21600 0 @2", "sum @1 21600 @0"});
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "10800,0;@2,10800;10800,21600;@3,10800");
                AutoShapeDefaultsPropertyParser.setConnectAngles(autoShape,
                        "270,180,90,0");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "#0,bottomRight:::0,10792:" });
                break;
            case 172:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(172));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(172));
                // With #0 = 4000: @1 = 17600, @2 = 2000, @3 = 12800, @4 = 8800 and @5 = 19600.
                // Case 173 sets the same list and assigns these values to different points.
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] { "val #0",
                        "sum 21600 0 @0", "prod #0 1 2",
                        "sum @2 10800 0", "prod @1 1 2",
                        "sum @4 10800 0"});
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "10800,@2;0,@3;10800,@5;21600,@4");
                AutoShapeDefaultsPropertyParser.setConnectAngles(autoShape,
                        "270,180,90,0");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "topLeft,#0::::0,15429" });
                break;
            case 173:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(173));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(173));
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] { "val #0",
                        "sum 21600 0 @0", "prod #0 1 2",
                        "sum @2 10800 0", "prod @1 1 2",
                        "sum @4 10800 0"});
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "10800,@4;0,@2;10800,@3;21600,@5");
                AutoShapeDefaultsPropertyParser.setConnectAngles(autoShape,
                        "270,180,90,0");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "topLeft,#0::::6171,21600" });
                break;
            case 174:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(174));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(174));
                // With #0 = 18000: @1 = 3600, @2 = 1800 and @3 = 12600. Case 175 shares this list,
                // with a handle range of 0 to 7200 and side points at @2.
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] { "val #0",
                        "sum 21600 0 #0", "prod @1 1 2",
                        "sum @2 10800 0"});
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "10800,0;0,@3;10800,@0;21600,@3");
                AutoShapeDefaultsPropertyParser.setConnectAngles(autoShape,
                        "270,180,90,0");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "center,#0::::14400,21600" });
                break;
            case 175:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(175));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(175));
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] { "val #0",
                        "sum 21600 0 #0", "prod @1 1 2",
                        "sum @2 10800 0"});
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "10800,@0;0,@2;10800,21600;21600,@2");
                AutoShapeDefaultsPropertyParser.setConnectAngles(autoShape,
                        "270,180,90,0");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "center,#0::::0,7200" });
                break;
            case 176:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(176));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(176));
                AutoShapeDefaultsPropertyParser.setJoinStyle(autoShape, "miter");
                // These entries scale with width and height rather than a fixed 21600. @3 = #0 *
                // 2929 / 10000, about 0.29 * #0, insets the text box on every side. #0 = 3000
                // gives about 879, so a 21600 square gets a box from about 879 to about 20721.
                // Case 185 sets this same list.
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] { "val #0",
                        "sum width 0 #0", "sum height 0 #0",
                        "prod @0 2929 10000", "sum width 0 @3",
                        "sum height 0 @3", "val width", "val height",
                        "prod width 1 2", "prod height 1 2"});
                AutoShapeDefaultsPropertyParser
                        .setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "@8,0;0,@9;@8,@7;@6,@9");
                AutoShapeDefaultsPropertyParser.setTextBoxRect(autoShape,
                        "@3,@3,@4,@5");
                break;
            case 177:
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(177));
                AutoShapeDefaultsPropertyParser.setJoinStyle(autoShape, "miter");
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "rect");
                AutoShapeDefaultsPropertyParser.setTextBoxRect(autoShape,
                        "0,0,21600,17255");

                break;
            case 178:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(178));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(178));
                AutoShapeDefaultsPropertyParser.setJoinStyle(autoShape, "miter");
                // Each entry copies an adjust value, so @0,@1 is the point #0,#1 and the first
                // connection point follows the first handle. Cases 179 to 181 set exactly the same
                // formulas, points and handles.
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] { "val #0",
                        "val #1", "val #2", "val #3" });
                // The flag is passed as the string "t", not a boolean. In this method only cases
                // 178 to 181 set it.
                AutoShapeDefaultsPropertyParser.setArrowOK(autoShape, "t");
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "@0,@1;10800,0;10800,21600;0,10800;21600,10800");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "#0,#1::::", "#2,#3::::" });
                break;
            case 179:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(179));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(179));
                AutoShapeDefaultsPropertyParser.setJoinStyle(autoShape, "miter");
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] { "val #0",
                        "val #1", "val #2", "val #3" });
                AutoShapeDefaultsPropertyParser.setArrowOK(autoShape, "t");
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "@0,@1;10800,0;10800,21600;0,10800;21600,10800");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "#0,#1::::", "#2,#3::::" });
                break;
            case 180:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(180));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(180));
                AutoShapeDefaultsPropertyParser.setJoinStyle(autoShape, "miter");
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] { "val #0",
                        "val #1", "val #2", "val #3" });
                AutoShapeDefaultsPropertyParser.setArrowOK(autoShape, "t");
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "@0,@1;10800,0;10800,21600;0,10800;21600,10800");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "#0,#1::::", "#2,#3::::" });
                break;
            case 181:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(181));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(181));
                AutoShapeDefaultsPropertyParser.setJoinStyle(autoShape, "miter");
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] { "val #0",
                        "val #1", "val #2", "val #3" });
                AutoShapeDefaultsPropertyParser.setArrowOK(autoShape, "t");
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "@0,@1;10800,0;10800,21600;0,10800;21600,10800");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "#0,#1::::", "#2,#3::::" });
                break;
            case 182:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(182));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(182));
                AutoShapeDefaultsPropertyParser.setJoinStyle(autoShape, "miter");
                // @5 = #0 * 21600 / @3 and @8 = 10800 * 21600 / @3 both divide by @3 = 21600 - #0.
                // With #0 = 5400: @3 = 16200, @5 = 7200 and @8 = 14400, so the side points sit at
                // y 14400.
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] { "val #0",
                        "val #1", "val #2", "sum 21600 0 #0",
                        "sum 21600 0 #1", "prod @0 21600 @3",
                        "prod @1 21600 @3", "prod @2 @3 21600",
                        "prod 10800 21600 @3", "prod @4 21600 @3",
                        "sum 21600 0 @7", "sum @5 0 @8", "sum @6 0 @8",
                        "prod @12 @7 @11", "sum 21600 0 @13", "sum @0 0 10800",
                        "sum @1 0 10800", "prod @2 @16 @15"});
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "10800,0;0,@8;10800,@9;21600,@8");
                AutoShapeDefaultsPropertyParser.setConnectAngles(autoShape,
                        "270,180,90,0");
                // This value holds two rectangles separated by a semicolon, each written as
                // left,top,right,bottom.
                AutoShapeDefaultsPropertyParser
                        .setTextBoxRect(autoShape,
                                "@13,@6,@14,@9;@1,@17,@4,@9");
                // The second handle drags two adjust values at once: #1 horizontally between @0
                // and 10800, and #2 vertically between 0 and @5.
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "#0,topLeft:::@2,@1:",
                                "#1,#2:::@0,10800:0,@5" });
                break;
            case 183:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(183));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(183));
                AutoShapeDefaultsPropertyParser.setJoinStyle(autoShape, "miter");
                // @0 = 10800 - #0. @1, @2 and @7 scale it by 30274, 12540 and 23170 over 32768,
                // about 0.924, 0.383 and 0.707. The text box spans 10800 minus and plus @7. #0 =
                // 2700 gives @0 = 8100, @7 about 5727 and a box from about 5073 to 16527. @19 and
                // @20 copy #0 and 21600 - #0.
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] { "sum 10800 0 #0",
                        "prod @0 30274 32768", "prod @0 12540 32768",
                        "sum @1 10800 0", "sum @2 10800 0",
                        "sum 10800 0 @1", "sum 10800 0 @2",
                        "prod @0 23170 32768", "sum @7 10800 0",
                        "sum 10800 0 @7", "prod @5 3 4", "prod @6 3 4",
                        "sum @10 791 0", "sum @11 791 0", "sum @11 2700 0",
                        "sum 21600 0 @10", "sum 21600 0 @12", "sum 21600 0 @13",
                        "sum 21600 0 @14", "val #0", "sum 21600 0 #0" });
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "rect");
                AutoShapeDefaultsPropertyParser.setTextBoxRect(autoShape,
                        "@9,@9,@8,@8");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "#0,center:::2700,10125:" });
                break;
            case 184:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(184));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(184));
                AutoShapeDefaultsPropertyParser.setJoinStyle(autoShape, "miter");
                // @2 and @3 divide by @1 = 21600 - #0. With #0 = 10800: @1 = 10800, @2 = 10800, @3
                // = 43200, @4 = 86400, @5 = 75600, @6 = 64800, @7 = 37800, @8 = 27000, @9 = 13500,
                // @10 = -2700 and @11 = 24300. Then @12 is about 3163, @13 about 18437, and @14 =
                // 10800 * sqrt(1 - (@13 / 21600)^2), about 5627. The text box then runs about
                // 3163,5173 to 10800,16427.
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] { "val #0",
                        "sum 21600 0 #0", "prod #0 #0 @1",
                        "prod 21600 21600 @1", "prod @3 2 1", "sum @4 0 @2",
                        "sum @5 0 #0", "prod @5 1 2", "sum @7 0 #0",
                        "prod @8 1 2", "sum 10800 0 @9", "sum @9 10800 0",
                        "prod #0 9598 32768", "sum 21600 0 @12",
                        "ellipse @13 21600 10800", "sum 10800 0 @14",
                        "sum @14 10800 0"});
                AutoShapeDefaultsPropertyParser
                        .setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "21600,0;0,10800;21600,21600;@0,10800");
                AutoShapeDefaultsPropertyParser.setConnectAngles(autoShape,
                        "270,180,90,0");
                AutoShapeDefaultsPropertyParser.setTextBoxRect(autoShape,
                        "@12,@15,@0,@16");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "#0,center:::0,18900:" });
                break;
            case 185:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(185));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(185));
                // Fill is turned off with the string "f". Only cases 185 and 186 set it here.
                AutoShapeDefaultsPropertyParser.setFilled(autoShape, "f");
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] { "val #0",
                        "sum width 0 #0", "sum height 0 #0",
                        "prod @0 2929 10000", "sum width 0 @3",
                        "sum height 0 @3", "val width", "val height",
                        "prod width 1 2", "prod height 1 2"});
                AutoShapeDefaultsPropertyParser
                        .setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "@8,0;0,@9;@8,@7;@6,@9");
                AutoShapeDefaultsPropertyParser.setTextBoxRect(autoShape,
                        "@3,@3,@4,@5");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "#0,topLeft:t::0,10800:" });
                break;
            case 186:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(186));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(186));
                AutoShapeDefaultsPropertyParser.setFilled(autoShape, "f");
                // @11 = #0 * 9598 / 32768, about 0.293 * #0, insets the text box at top and
                // bottom. @13 = @11 + #0 insets it at the sides. #0 = 3000 gives @11 about 879 and
                // @13 about 3879. With a 21600 square, @14 is about 17721 and @12 about 20721.
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] { "val #0",
                        "val width", "val height", "prod width 1 2",
                        "prod height 1 2", "sum width 0 #0",
                        "sum height 0 #0", "sum @4 0 #0", "sum @4 #0 0",
                        "prod #0 2 1", "sum width 0 @9", "prod #0 9598 32768",
                        "sum height 0 @11", "sum @11 #0 0", "sum width 0 @13" });
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "@3,0;0,@4;@3,@2;@1,@4");
                AutoShapeDefaultsPropertyParser.setTextBoxRect(autoShape,
                        "@13,@11,@14,@12");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "topLeft,#0:t:::0,5400" });
                break;
            case 187:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(187));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(187));
                AutoShapeDefaultsPropertyParser.setJoinStyle(autoShape, "miter");
                // Same 23170 / 32768 scaling as case 183, so #0 = 2700 again gives a text box from
                // about 5073 to 16527.
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape,
                        new String[] { "sum 10800 0 #0",
                                "prod @0 23170 32768", "sum @1 10800 0",
                                "sum 10800 0 @1"});
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "rect");
                AutoShapeDefaultsPropertyParser.setTextBoxRect(autoShape,
                        "@3,@3,@2,@2");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "#0,center:::0,10800:" });
                break;
            case 188:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(188));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(188));
                AutoShapeDefaultsPropertyParser.setJoinStyle(autoShape, "miter");
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] { "val #0",
                        "prod @0 41 9", "prod @0 23 9", "sum 0 0 @2",
                        "sum 21600 0 #0", "sum 21600 0 @1", "sum 21600 0 @3",
                        "sum #1 0 10800", "sum 21600 0 #1", "prod @8 1 3",
                        "prod @8 2 3", "prod @8 4 3", "prod @8 5 3",
                        "prod @8 2 1", "sum 21600 0 @9", "sum 21600 0 @10",
                        "sum 21600 0 @8", "sum 21600 0 @11", "sum 21600 0 @12",
                        "sum 21600 0 @13", "prod #1 1 3", "prod #1 2 3",
                        "prod #1 4 3", "prod #1 5 3", "prod #1 2 1",
                        "sum 21600 0 @20", "sum 21600 0 @21",
                        "sum 21600 0 @22", "sum 21600 0 @23",
                        "sum 21600 0 @24", "if @7 @19 0", "if @7 @18 @20",
                        "if @7 @17 @21", "if @7 @16 #1", "if @7 @15 @22",
                        "if @7 @14 @23", "if @7 21600 @24", "if @7 0 @29",
                        "if @7 @9 @28", "if @7 @10 @27", "if @7 @8 @8",
                        "if @7 @11 @26", "if @7 @12 @25", "if @7 @13 21600",
                        "sum @36 0 @30", "sum @4 0 @0", "max @30 @37",
                        "min @36 @43", "prod @0 2 1", "sum 21600 0 @48",
                        "mid @36 @43", "mid @30 @37" });
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "@40,@0;@51,10800;@33,@4;@50,10800");
                AutoShapeDefaultsPropertyParser.setConnectAngles(autoShape,
                        "270,180,90,0");
                // Left and right are max(@30, @37) and min(@36, @43). Top and bottom are 2 * #0
                // and 21600 - 2 * #0, so #0 = 1800 gives 3600 and 18000.
                AutoShapeDefaultsPropertyParser.setTextBoxRect(autoShape,
                        "@46,@48,@47,@49");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "topLeft,#0::::0,2229",
                                "#1,bottomRight:::8640,12960:" });
                break;
            case 189:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(189));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(189));
                AutoShapeDefaultsPropertyParser.setJoinStyle(autoShape, "miter");
                // Entries 0 to 8 open the list in every case from 189 to 200. @1 and @2 are width
                // and height less #0, @3 and @4 are half the width and height, @5 = #0 / 2 and @6
                // = 3 * #0 / 2. The text box @0,@0,@1,@2 is inset by #0 on each side. With width
                // and height 21600, the eight connection points are the middles of the outer edges
                // and of the edges inset by #0. With #0 = 1400: @1 = @2 = 20200, @3 = @4 = 10800
                // and @5 = 700.
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] { "val #0",
                        "sum width 0 #0", "sum height 0 #0",
                        "prod width 1 2", "prod height 1 2",
                        "prod #0 1 2", "prod #0 3 2",
                        "sum @1 @5 0", "sum @2 @5 0"});
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "0,@4;@0,@4;@3,21600;@3,@2;21600,@4;@1,@4;@3,0;@3,@0");
                AutoShapeDefaultsPropertyParser.setTextBoxRect(autoShape,
                        "@0,@0,@1,@2");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "#0,topLeft:t::0,5400:" });
                break;
            case 190:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(190));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(190));
                AutoShapeDefaultsPropertyParser.setJoinStyle(autoShape, "miter");
                // @9 = #0 + height / 2 - 8100 and @10 = height / 2 + 8100 - #0, so they are
                // centred on the middle of the height. @11 and @12 do the same across the width.
                // Both spans measure 16200 - 2 * #0, which is @13. The figure is laid out by
                // fractions of @13 placed from @9 or @11, then shifted by @5. With a 21600 square
                // and #0 = 1400: @9 = @11 = 4100, @10 = @12 = 17500, @13 = 13400, @14 = 13400 /
                // 16, about 837, and @24 = @9 + @14, about 4937. Entries 9 to 12 recur in cases
                // 191 to 200 except 198, and @13 takes this form in all of them except 193, 194
                // and 198.
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] { "val #0",
                        "sum width 0 #0", "sum height 0 #0",
                        "prod width 1 2", "prod height 1 2",
                        "prod #0 1 2", "prod #0 3 2",
                        "sum @1 @5 0", "sum @2 @5 0", "sum @0 @4 8100",
                        "sum @2 8100 @4", "sum @0 @3 8100",
                        "sum @1 8100 @3", "sum @10 0 @9",
                        "prod @13 1 16", "prod @13 1 8",
                        "prod @13 3 16", "prod @13 5 16",
                        "prod @13 7 16", "prod @13 9 16",
                        "prod @13 11 16", "prod @13 3 4",
                        "prod @13 13 16", "prod @13 7 8",
                        "sum @9 @14 0", "sum @9 @16 0",
                        "sum @9 @17 0", "sum @9 @21 0", "sum @11 @15 0",
                        "sum @11 @18 0", "sum @11 @19 0", "sum @11 @20 0",
                        "sum @11 @22 0", "sum @11 @23 0", "sum @3 @5 0",
                        "sum @4 @5 0", "sum @9 @5 0", "sum @10 @5 0",
                        "sum @11 @5 0", "sum @12 @5 0", "sum @24 @5 0",
                        "sum @25 @5 0", "sum @26 @5 0", "sum @27 @5 0",
                        "sum @28 @5 0", "sum @29 @5 0", "sum @30 @5 0",
                        "sum @31 @5 0", "sum @32 @5 0", "sum @33 @5 0" });
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "0,@4;@0,@4;@3,21600;@3,@2;21600,@4;@1,@4;@3,0;@3,@0");
                AutoShapeDefaultsPropertyParser.setTextBoxRect(autoShape,
                        "@0,@0,@1,@2");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "#0,topLeft:t::0,5400:" });
                break;
            case 191:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(191));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(191));
                AutoShapeDefaultsPropertyParser.setJoinStyle(autoShape, "miter");
                // Same head as case 190, but the fractions of @13 are sevenths, fourteenths and
                // twenty-eighths. With @13 = 13400, @14 = 13400 / 7, about 1914.
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] { "val #0",
                        "sum width 0 #0", "sum height 0 #0",
                        "prod width 1 2", "prod height 1 2",
                        "prod #0 1 2", "prod #0 3 2",
                        "sum @1 @5 0", "sum @2 @5 0", "sum @0 @4 8100",
                        "sum @2 8100 @4", "sum @0 @3 8100",
                        "sum @1 8100 @3", "sum @10 0 @9",
                        "prod @13 1 7", "prod @13 3 14",
                        "prod @13 2 7", "prod @13 5 14",
                        "prod @13 11 28", "prod @13 3 7",
                        "prod @13 4 7", "prod @13 17 28",
                        "prod @13 9 14", "prod @13 21 28",
                        "prod @13 11 14", "prod @13 25 28",
                        "sum @9 @14 0", "sum @9 @16 0",
                        "sum @9 @18 0", "sum @9 @21 0",
                        "sum @9 @23 0", "sum @9 @24 0",
                        "sum @9 @25 0", "sum @11 @15 0",
                        "sum @11 @17 0", "sum @11 @18 0",
                        "sum @11 @19 0", "sum @11 @20 0",
                        "sum @11 @21 0", "sum @11 @22 0",
                        "sum @11 @24 0", "sum @3 @5 0", "sum @4 @5 0",
                        "sum @9 @5 0", "sum @10 @5 0", "sum @11 @5 0",
                        "sum @12 @5 0", "sum @26 @5 0", "sum @27 @5 0",
                        "sum @28 @5 0", "sum @29 @5 0", "sum @30 @5 0",
                        "sum @31 @5 0", "sum @32 @5 0", "sum @33 @5 0",
                        "sum @34 @5 0", "sum @35 @5 0", "sum @36 @5 0",
                        "sum @37 @5 0", "sum @38 @5 0", "sum @39 @5 0",
                        "sum @40 @5 0" });
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "0,@4;@0,@4;@3,21600;@3,@2;21600,@4;@1,@4;@3,0;@3,@0");
                AutoShapeDefaultsPropertyParser.setTextBoxRect(autoShape,
                        "@0,@0,@1,@2");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "#0,topLeft:t::0,5400:" });
                break;
            case 192:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(192));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(192));
                AutoShapeDefaultsPropertyParser.setJoinStyle(autoShape, "miter");
                // Same head as case 190, with fractions of @13 in thirty-seconds, sixteenths and
                // eighths. With @13 = 13400, @14 = 13400 / 32, about 419.
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] { "val #0",
                        "sum width 0 #0", "sum height 0 #0",
                        "prod width 1 2", "prod height 1 2",
                        "prod #0 1 2", "prod #0 3 2",
                        "sum @1 @5 0", "sum @2 @5 0", "sum @0 @4 8100",
                        "sum @2 8100 @4", "sum @0 @3 8100",
                        "sum @1 8100 @3", "sum @10 0 @9",
                        "prod @13 1 32", "prod @13 5 32",
                        "prod @13 9 32", "prod @13 5 16",
                        "prod @13 3 8", "prod @13 13 32",
                        "prod @13 19 32", "prod @13 5 8",
                        "prod @13 11 16", "prod @13 13 16",
                        "prod @13 7 8", "sum @9 @14 0", "sum @9 @15 0",
                        "sum @9 @16 0", "sum @9 @17 0", "sum @9 @18 0",
                        "sum @9 @23 0", "sum @9 @24 0", "sum @11 @17 0",
                        "sum @11 @18 0", "sum @11 @19 0", "sum @11 @20 0",
                        "sum @11 @21 0", "sum @11 @22 0", "sum @3 @5 0",
                        "sum @4 @5 0", "sum @9 @5 0", "sum @10 @5 0",
                        "sum @11 @5 0", "sum @12 @5 0", "sum @25 @5 0",
                        "sum @26 @5 0", "sum @27 @5 0", "sum @28 @5 0",
                        "sum @29 @5 0", "sum @30 @5 0", "sum @31 @5 0",
                        "sum @32 @5 0", "sum @33 @5 0", "sum @34 @5 0",
                        "sum @35 @5 0", "sum @36 @5 0", "sum @37 @5 0" });
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "0,@4;@0,@4;@3,21600;@3,@2;21600,@4;@1,@4;@3,0;@3,@0");
                AutoShapeDefaultsPropertyParser.setTextBoxRect(autoShape,
                        "@0,@0,@1,@2");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "#0,topLeft:t::0,5400:" });
                break;
            case 193:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(193));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(193));
                AutoShapeDefaultsPropertyParser.setJoinStyle(autoShape, "miter");
                // After @12 this list takes @13 = @4 + @5 instead of @10 - @9, so a 21600 square
                // with #0 = 1400 gives 11500. Case 194 sets the same formulas, points, text box
                // and handle.
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] { "val #0",
                        "sum width 0 #0", "sum height 0 #0",
                        "prod width 1 2", "prod height 1 2",
                        "prod #0 1 2", "prod #0 3 2",
                        "sum @1 @5 0", "sum @2 @5 0", "sum @0 @4 8100",
                        "sum @2 8100 @4", "sum @0 @3 8100",
                        "sum @1 8100 @3", "sum @4 @5 0", "sum @9 @5 0",
                        "sum @10 @5 0", "sum @11 @5 0", "sum @12 @5 0" });
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "0,@4;@0,@4;@3,21600;@3,@2;21600,@4;@1,@4;@3,0;@3,@0");
                AutoShapeDefaultsPropertyParser.setTextBoxRect(autoShape,
                        "@0,@0,@1,@2");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "#0,topLeft:t::0,5400:" });
                break;
            case 194:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(194));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(194));
                AutoShapeDefaultsPropertyParser.setJoinStyle(autoShape, "miter");
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] { "val #0",
                        "sum width 0 #0", "sum height 0 #0",
                        "prod width 1 2", "prod height 1 2",
                        "prod #0 1 2", "prod #0 3 2",
                        "sum @1 @5 0", "sum @2 @5 0", "sum @0 @4 8100",
                        "sum @2 8100 @4", "sum @0 @3 8100",
                        "sum @1 8100 @3", "sum @4 @5 0", "sum @9 @5 0",
                        "sum @10 @5 0", "sum @11 @5 0", "sum @12 @5 0" });
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "0,@4;@0,@4;@3,21600;@3,@2;21600,@4;@1,@4;@3,0;@3,@0");
                AutoShapeDefaultsPropertyParser.setTextBoxRect(autoShape,
                        "@0,@0,@1,@2");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "#0,topLeft:t::0,5400:" });
                break;
            case 195:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(195));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(195));
                AutoShapeDefaultsPropertyParser.setJoinStyle(autoShape, "miter");
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] { "val #0",
                        "sum width 0 #0", "sum height 0 #0",
                        "prod width 1 2", "prod height 1 2",
                        "prod #0 1 2", "prod #0 3 2",
                        "sum @1 @5 0", "sum @2 @5 0", "sum @0 @4 8100",
                        "sum @2 8100 @4", "sum @0 @3 8100",
                        "sum @1 8100 @3", "sum @10 0 @9",
                        "prod @13 3 4", "prod @13 7 8",
                        "sum @11 @14 0", "sum @11 @15 0",
                        "sum @4 @5 0", "sum @9 @5 0", "sum @10 @5 0",
                        "sum @11 @5 0", "sum @12 @5 0", "sum @16 @5 0",
                        "sum @17 @5 0" });
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "0,@4;@0,@4;@3,21600;@3,@2;21600,@4;@1,@4;@3,0;@3,@0");
                AutoShapeDefaultsPropertyParser.setTextBoxRect(autoShape,
                        "@0,@0,@1,@2");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "#0,topLeft:t::0,5400:" });
                break;
            case 196:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(196));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(196));
                AutoShapeDefaultsPropertyParser.setJoinStyle(autoShape, "miter");
                // As in case 195, but with 1/8 and 1/4 of @13. With @13 = 13400 these are 1675 and
                // 3350, and @16 and @17 are 5775 and 7450.
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] { "val #0",
                        "sum width 0 #0", "sum height 0 #0",
                        "prod width 1 2", "prod height 1 2",
                        "prod #0 1 2", "prod #0 3 2",
                        "sum @1 @5 0", "sum @2 @5 0", "sum @0 @4 8100",
                        "sum @2 8100 @4", "sum @0 @3 8100",
                        "sum @1 8100 @3", "sum @10 0 @9",
                        "prod @13 1 8", "prod @13 1 4",
                        "sum @11 @14 0", "sum @11 @15 0",
                        "sum @4 @5 0", "sum @9 @5 0", "sum @10 @5 0",
                        "sum @11 @5 0", "sum @12 @5 0", "sum @16 @5 0",
                        "sum @17 @5 0" });
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "0,@4;@0,@4;@3,21600;@3,@2;21600,@4;@1,@4;@3,0;@3,@0");
                AutoShapeDefaultsPropertyParser.setTextBoxRect(autoShape,
                        "@0,@0,@1,@2");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "#0,topLeft:t::0,5400:" });
                break;
            case 197:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(197));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(197));
                AutoShapeDefaultsPropertyParser.setJoinStyle(autoShape, "miter");
                // Entries 14 to 18 are 7/8, 3/4, 5/8, 3/8 and 1/4 of @13. Entries 19 to 21 add
                // some of them to @9, and entries 22 to 26 add them to @11.
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] { "val #0",
                        "sum width 0 #0", "sum height 0 #0",
                        "prod width 1 2", "prod height 1 2",
                        "prod #0 1 2", "prod #0 3 2",
                        "sum @1 @5 0", "sum @2 @5 0", "sum @0 @4 8100",
                        "sum @2 8100 @4", "sum @0 @3 8100",
                        "sum @1 8100 @3", "sum @10 0 @9",
                        "prod @13 7 8", "prod @13 3 4",
                        "prod @13 5 8", "prod @13 3 8",
                        "prod @13 1 4", "sum @9 @15 0",
                        "sum @9 @16 0", "sum @9 @18 0", "sum @11 @14 0",
                        "sum @11 @15 0", "sum @11 @16 0", "sum @11 @17 0",
                        "sum @11 @18 0", "sum @3 @5 0", "sum @9 @5 0",
                        "sum @10 @5 0", "sum @11 @5 0", "sum @12 @5 0",
                        "sum @19 @5 0", "sum @20 @5 0", "sum @21 @5 0",
                        "sum @22 @5 0", "sum @23 @5 0", "sum @24 @5 0",
                        "sum @25 @5 0", "sum @26 @5 0" });
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "0,@4;@0,@4;@3,21600;@3,@2;21600,@4;@1,@4;@3,0;@3,@0");
                AutoShapeDefaultsPropertyParser.setTextBoxRect(autoShape,
                        "@0,@0,@1,@2");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "#0,topLeft:t::0,5400:" });
                break;
            case 198:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(198));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(198));
                AutoShapeDefaultsPropertyParser.setJoinStyle(autoShape, "miter");
                // Here @11 is 3 * #0 / 4, not the width-based entry of the neighbouring cases, and
                // @12 and @13 lie 6075 either side of @3 after it. With width 21600 and #0 = 1400:
                // @11 = 1050, @12 = 10800 + 1050 - 6075 = 5775 and @13 = 10800 + 6075 - 1050 =
                // 15825.
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] { "val #0",
                        "sum width 0 #0", "sum height 0 #0",
                        "prod width 1 2", "prod height 1 2",
                        "prod #0 1 2", "prod #0 3 2",
                        "sum @1 @5 0", "sum @2 @5 0", "sum @0 @4 8100",
                        "sum @2 8100 @4", "prod #0 3 4", "sum @3 @11 6075",
                        "sum @3 6075 @11", "sum @4 @5 4050",
                        "sum @13 @5 4050", "sum @9 @5 0",
                        "sum @10 @5 0", "sum @12 @5 0", "sum @13 @5 0",
                        "sum @14 @5 0", "sum @15 @5 0" });
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "0,@4;@0,@4;@3,21600;@3,@2;21600,@4;@1,@4;@3,0;@3,@0");
                AutoShapeDefaultsPropertyParser.setTextBoxRect(autoShape,
                        "@0,@0,@1,@2");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "#0,topLeft:t::0,5400:" });
                break;
            case 199:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(199));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(199));
                AutoShapeDefaultsPropertyParser.setJoinStyle(autoShape, "miter");
                // Entries 14 to 19 take eighths and sixteenths of @13. Entries 20 to 23 place them
                // from @9, and entries 24 to 26 from @11.
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] { "val #0",
                        "sum width 0 #0", "sum height 0 #0",
                        "prod width 1 2", "prod height 1 2",
                        "prod #0 1 2", "prod #0 3 2",
                        "sum @1 @5 0", "sum @2 @5 0", "sum @0 @4 8100",
                        "sum @2 8100 @4", "sum @0 @3 8100",
                        "sum @1 8100 @3", "sum @10 0 @9",
                        "prod @13 1 8", "prod @13 5 16",
                        "prod @13 5 8", "prod @13 11 16",
                        "prod @13 3 4", "prod @13 7 8", "sum @9 @14 0",
                        "sum @9 @15 0", "sum @9 @17 0", "sum @9 @19 0",
                        "sum @11 @15 0", "sum @11 @16 0", "sum @11 @18 0",
                        "sum @4 @5 0", "sum @9 @5 0", "sum @10 @5 0",
                        "sum @11 @5 0", "sum @12 @5 0", "sum @20 @5 0",
                        "sum @21 @5 0", "sum @22 @5 0", "sum @23 @5 0",
                        "sum @24 @5 0", "sum @25 @5 0", "sum @26 @5 0" });
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "0,@4;@0,@4;@3,21600;@3,@2;21600,@4;@1,@4;@3,0;@3,@0");
                AutoShapeDefaultsPropertyParser.setTextBoxRect(autoShape,
                        "@0,@0,@1,@2");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "#0,topLeft:t::0,5400:" });
                break;
            case 200:
                AutoShapeDefaultsPropertyParser.setAdjustValues(autoShape, adjustValueMap.get(200));
                AutoShapeDefaultsPropertyParser.setPath(autoShape, pathValueMap.get(200));
                AutoShapeDefaultsPropertyParser.setJoinStyle(autoShape, "miter");
                // The fractions of @13 are taken over 21600, as in @14 = @13 * 1455 / 21600. With
                // @13 = 13400 that is about 903. Entries 31 to 38 add them to @11 and entries 39
                // to 48 add them to @9.
                AutoShapeDefaultsPropertyParser.setFormulas(autoShape, new String[] { "val #0",
                        "sum width 0 #0", "sum height 0 #0",
                        "prod width 1 2", "prod height 1 2",
                        "prod #0 1 2", "prod #0 3 2",
                        "sum @1 @5 0", "sum @2 @5 0", "sum @0 @4 8100",
                        "sum @2 8100 @4", "sum @0 @3 8100",
                        "sum @1 8100 @3", "sum @10 0 @9",
                        "prod @13 1455 21600", "prod @13 1905 21600",
                        "prod @13 2325 21600", "prod @13 16155 21600",
                        "prod @13 17010 21600", "prod @13 19335 21600",
                        "prod @13 19725 21600", "prod @13 20595 21600",
                        "prod @13 5280 21600", "prod @13 5730 21600",
                        "prod @13 6630 21600", "prod @13 7492 21600",
                        "prod @13 9067 21600", "prod @13 9555 21600",
                        "prod @13 13342 21600", "prod @13 14580 21600",
                        "prod @13 15592 21600", "sum @11 @14 0",
                        "sum @11 @15 0", "sum @11 @16 0", "sum @11 @17 0",
                        "sum @11 @18 0", "sum @11 @19 0", "sum @11 @20 0",
                        "sum @11 @21 0", "sum @9 @22 0", "sum @9 @23 0",
                        "sum @9 @24 0", "sum @9 @25 0", "sum @9 @26 0",
                        "sum @9 @27 0", "sum @9 @28 0", "sum @9 @29 0",
                        "sum @9 @30 0", "sum @9 @31 0", "sum @4 @5 0",
                        "sum @9 @5 0", "sum @10 @5 0", "sum @11 @5 0",
                        "sum @12 @5 0", "sum @31 @5 0", "sum @32 @5 0",
                        "sum @33 @5 0", "sum @34 @5 0", "sum @35 @5 0",
                        "sum @36 @5 0", "sum @37 @5 0", "sum @38 @5 0",
                        "sum @39 @5 0", "sum @40 @5 0", "sum @41 @5 0",
                        "sum @42 @5 0", "sum @43 @5 0", "sum @44 @5 0",
                        "sum @45 @5 0", "sum @46 @5 0", "sum @47 @5 0" });
                AutoShapeDefaultsPropertyParser.setConnectType(autoShape, "custom");
                AutoShapeDefaultsPropertyParser.setConnectLocations(autoShape,
                        "0,@4;@0,@4;@3,21600;@3,@2;21600,@4;@1,@4;@3,0;@3,@0");
                AutoShapeDefaultsPropertyParser.setTextBoxRect(autoShape,
                        "@0,@0,@1,@2");
                AutoShapeDefaultsPropertyParser.setAdjustHandles(autoShape,
                        new String[] { "#0,topLeft:t::0,5400:" });
                break;
            // Labels with no case above, including 129, come here, and the shape is returned with
            // nothing set by this method.
            default:
                break;
        }
        return autoShape;
    }

	// Applies the defaults of the shape types numbered from 301 up; other types are left unchanged.
	private static AutoShape getAutoShape300(int shapeType, AutoShape as) {
		// Numbers without a case, such as 307 or 337 to 399, reach default and receive nothing.
		// Within a case, the adjust values and path are set before the formulas, whose "#n"
		// operands read those adjust values.
		switch (shapeType) {
			case 301:
			{
				AutoShapeDefaultsPropertyParser.setAdjustValues(as, adjustValueMap.get(301));
				AutoShapeDefaultsPropertyParser.setPath(as, pathValueMap.get(301));
				// The string form is "op a b c". From the entries themselves, "sum a b c" is
				// a+b-c, "prod a b c" is a*b/c, and "if a b c" is b when a > 0, else c. @2 is
				// emuwidth-emuheight, so its sign says whether the shape is wider than tall.
				AutoShapeDefaultsPropertyParser.setFormulas(as, new String[] {
					"min emuwidth emuheight", "max emuwidth emuheight", 
					"sum 0 emuwidth emuheight", "prod @0 #0 100000", 
					"prod width @3 @1", "prod width #0 100000", 
					"if @2 @4 @5", "sum width 0 @6", 
					"prod height @3 @1", "prod height #0 100000", 
					"if @2 @9 @8", 
					"prod @0 #1 100000", "prod width @11 @1", 
					"prod width #1 100000", "if @2 @12 @13", 
					"sum width 0 @14", "prod height @11 @1", 
					"prod height #1 100000", "if @2 @17 @16", 
					"sum height 0 @18",
				});
				break;
			}
			case 302:
			{
				AutoShapeDefaultsPropertyParser.setAdjustValues(as, adjustValueMap.get(302));
				AutoShapeDefaultsPropertyParser.setPath(as, pathValueMap.get(302));
				// Unlike 301, this list keeps "sum height 0 @10" at position 11. Every later index
				// is therefore one higher than in 301 (the second half starts at @12), and the
				// references were written against this numbering.
				AutoShapeDefaultsPropertyParser.setFormulas(as, new String[] {
					"min emuwidth emuheight", "max emuwidth emuheight", 
					"sum 0 emuwidth emuheight", "prod @0 #0 100000", 
					"prod width @3 @1", "prod width #0 100000", 
					"if @2 @4 @5", "sum width 0 @6", 
					"prod height @3 @1", "prod height #0 100000", 
					"if @2 @9 @8", "sum height 0 @10", 
					"prod @0 #1 100000", "prod width @12 @1", 
					"prod width #1 100000", "if @2 @13 @14", 
					"sum width 0 @15", "prod height @12 @1", 
					"prod height #1 100000", "if @2 @18 @17", 
					"sum height 0 @19",
				});
				break;
			}
			case 303:
			{
				AutoShapeDefaultsPropertyParser.setAdjustValues(as, adjustValueMap.get(303));
				AutoShapeDefaultsPropertyParser.setPath(as, pathValueMap.get(303));
				// This list has no "sum width 0 @6" or "sum height 0 @10" entries, so its second
				// half starts at @10. Copying entries between 301, 302 and 303 without renumbering
				// points them at the wrong values.
				AutoShapeDefaultsPropertyParser.setFormulas(as, new String[] {
					"min emuwidth emuheight", "max emuwidth emuheight", 
					"sum 0 emuwidth emuheight", "prod @0 #0 100000", 
					"prod width @3 @1", "prod width #0 100000", 
					"if @2 @4 @5", "prod height @3 @1", 
					"prod height #0 100000", 
					"if @2 @8 @7", "prod @0 #1 100000", 
					"prod width @10 @1", "prod width #1 100000", 
					"if @2 @11 @12", "sum width 0 @13", 
					"prod height @10 @1", "prod height #1 100000", 
					"if @2 @16 @15",
				});
				break;
			}
			case 304:
			{
				AutoShapeDefaultsPropertyParser.setAdjustValues(as, adjustValueMap.get(304));
				AutoShapeDefaultsPropertyParser.setPath(as, pathValueMap.get(304));
				// Only the #0 half of the 301 list is kept. The shape uses a single adjust value,
				// so #1 is never read here.
				AutoShapeDefaultsPropertyParser.setFormulas(as, new String[] {
					"min emuwidth emuheight", "max emuwidth emuheight", 
					"sum 0 emuwidth emuheight", "prod @0 #0 100000", 
					"prod width @3 @1", "prod width #0 100000", 
					"if @2 @4 @5", "sum width 0 @6", 
					"prod height @3 @1", "prod height #0 100000", 
					"if @2 @9 @8"
				});
				break;
			}
			case 305:
			{
				AutoShapeDefaultsPropertyParser.setAdjustValues(as, adjustValueMap.get(305));
				AutoShapeDefaultsPropertyParser.setPath(as, pathValueMap.get(305));
				AutoShapeDefaultsPropertyParser.setFormulas(as, new String[] {
					"min emuwidth emuheight", "max emuwidth emuheight", 
					"sum 0 emuwidth emuheight", 
					"prod @0 #0 100000", "prod width @3 @1", "prod width #0 100000", 
					"if @2 @4 @5", "sum width 0 @6", "prod height @3 @1", "prod height #0 100000", 
					"if @2 @9 @8", 
					"prod @0 #1 100000", "prod width @11 @1", "prod width #1 100000", 
					"if @2 @12 @13", "sum width 0 @14", "prod height @11 @1", "prod height #1 100000", 
					"if @2 @17 @16", "sum height 0 @18",
				});
				break;
			}
			case 306:
			{
				AutoShapeDefaultsPropertyParser.setAdjustValues(as, adjustValueMap.get(306));
				AutoShapeDefaultsPropertyParser.setPath(as, pathValueMap.get(306));
				AutoShapeDefaultsPropertyParser.setFormulas(as, new String[] {
					"min emuwidth emuheight", "max emuwidth emuheight", 
					"sum 0 emuwidth emuheight", 
					"prod @0 #0 100000", "prod width @3 @1", "prod width #0 100000", 
					"if @2 @4 @5", "sum width 0 @6", "prod height @3 @1", "prod height #0 100000", 
					"if @2 @9 @8", "sum height 0 @10", 
					"prod @0 #1 100000", "prod width @12 @1", "prod width #1 100000", 
					"if @2 @13 @14", "sum width 0 @15", "prod height @12 @1", "prod height #1 100000", 
					"if @2 @18 @17", "sum height 0 @19",
				});
				break;
			}
			case 308:
			{
				AutoShapeDefaultsPropertyParser.setAdjustValues(as, adjustValueMap.get(308));
				AutoShapeDefaultsPropertyParser.setPath(as, pathValueMap.get(308));
				// Entries 0–9 give the ellipse radius along the #0 angle: @7 = w²·sin² + h²·cos²
				// in the half-width/half-height terms, and @9 = w·h/√@7. Entries 11–15 place that
				// point in a 21600 box centred on 10800. For example, a radius equal to emuwidth2
				// along the x axis gives 10800 + 10800 = 21600.
				AutoShapeDefaultsPropertyParser.setFormulas(as, new String[] {
					"prod emuwidth2 emuwidth2 1", "prod emuheight2 emuheight2 1", 
					"sum 0 @1 @0", "prod 65536 #0 60000", 
					"cos 1 @3", "prod @4 @4 1", "prod @2 @5 1", 
					"sum @0 @6 0", "sqrt @7", 
					"prod emuwidth2 emuheight2 @8", 
					"cos @9 @3", "prod 10800 @10 emuwidth2", 
					"sum 10800 @11 0", 
					"sin @9 @3", "prod 10800 @13 emuheight2", 
					"sum 10800 @14 0", 
					"prod 65536 #1 60000", 
					"cos 1 @16", "prod @17 @17 1", "prod @2 @18 1", 
					"sum @0 @19 0", "sqrt @20", 
					"prod emuwidth2 emuheight2 @21", 
					"cos @22 @16", "prod 10800 @23 emuwidth2", 
					"sum 10800 @24 0", 
					"sin @22 @16", "prod 10800 @26 emuheight2", 
					"sum 10800 @27 0",
				});
				break;
			}
			case 309:
			{
				AutoShapeDefaultsPropertyParser.setAdjustValues(as, adjustValueMap.get(309));
				AutoShapeDefaultsPropertyParser.setPath(as, pathValueMap.get(309));
				// Same computation as 308, point for point. The two cases differ only in the
				// adjust values and path they look up.
				AutoShapeDefaultsPropertyParser.setFormulas(as, new String[] {
					"prod emuwidth2 emuwidth2 1", "prod emuheight2 emuheight2 1", 
					"sum 0 @1 @0", "prod 65536 #0 60000", 
					"cos 1 @3", "prod @4 @4 1", "prod @2 @5 1", "sum @0 @6 0", 
					"sqrt @7", 
					"prod emuwidth2 emuheight2 @8", 
					"cos @9 @3", "prod 10800 @10 emuwidth2", "sum 10800 @11 0", 
					"sin @9 @3", "prod 10800 @13 emuheight2", "sum 10800 @14 0", 
					"prod 65536 #1 60000", 
					"cos 1 @16", "prod @17 @17 1", "prod @2 @18 1", "sum @0 @19 0", 
					"sqrt @20", 
					"prod emuwidth2 emuheight2 @21", 
					"cos @22 @16", "prod 10800 @23 emuwidth2", "sum 10800 @24 0", 
					"sin @22 @16", "prod 10800 @26 emuheight2", "sum 10800 @27 0"
				});
				break;
			}
			case 310:
			{
				AutoShapeDefaultsPropertyParser.setAdjustValues(as, adjustValueMap.get(310));
				AutoShapeDefaultsPropertyParser.setPath(as, pathValueMap.get(310));
				// The results sit symmetrically around 10800. For example, with #0 = 50000: @0 =
				// 5400, @1 = 16200, @2 = 5400, @3 = 2700, @4 = 13500, @5 = 8100.
				AutoShapeDefaultsPropertyParser.setFormulas(as, new String[] {
					"prod 10800 #0 100000", "sum 10800 @0 0", "sum 10800 0 @0", 
					"prod 5400 #0 100000", "sum 10800 @3 0", "sum 10800 0 @3",
				});
				break;
			}
			case 311:
			{
				AutoShapeDefaultsPropertyParser.setAdjustValues(as, adjustValueMap.get(311));
				AutoShapeDefaultsPropertyParser.setPath(as, pathValueMap.get(311));
				AutoShapeDefaultsPropertyParser.setFormulas(as, new String[] {
					"min emuwidth emuheight", "max emuwidth emuheight", 
					"sum 0 emuwidth emuheight", 
					"prod @0 #0 100000", "prod width @3 @1", "prod width #0 100000", 
					"if @2 @4 @5", "sum width 0 @6", "prod height @3 @1", "prod height #0 100000", 
					"if @2 @9 @8", "sum height 0 @10",
				});
				break;
			}
			case 312:
			{
				AutoShapeDefaultsPropertyParser.setAdjustValues(as, adjustValueMap.get(312));
				AutoShapeDefaultsPropertyParser.setPath(as, pathValueMap.get(312));
				// @1 is 100000·emuwidth/emuheight, and the "if @0" steps choose it or 100000
				// depending on whether the shape is wider than tall. The later "sum x 0 0" / "if"
				// pairs keep each coordinate at or above 0, and "if @27 @26 width" caps it at
				// width.
				AutoShapeDefaultsPropertyParser.setFormulas(as, new String[] {
					"sum 0 emuwidth emuheight", "prod 100000 emuwidth emuheight", 
					"if @0 @1 100000", 
					"prod 100000 emuheight emuwidth", "if @0 100000 @3", 
					"prod width #1 @2", "prod height #0 @4", "sum @5 @6 21600", "prod @4 #1 @2", 
					"sum 0 @4 @8", "if @7 @9 #0", "prod width #1 100000", 
					"prod @11 emuheight emuwidth", "if @0 @12 @11", 
					"prod height @10 100000", "prod @14 emuwidth emuheight", "if @0 @14 @15", 
					"prod emuheight @10 @4", "prod emuwidth @17 emuheight", "sum 0 emuwidth @18", 
					"prod width @19 emuwidth", "prod emuwidth #1 @2", "prod emuheight @21 emuwidth", 
					"sum 0 emuheight @22", "prod height @23 emuheight", "sum @20 0 0", 
					"if @25 @20 0", "sum 0 width @26", "if @27 @26 width", "sum @24 0 0", 
					"if @29 @24 0", "sum 0 @28 @13", "if @31 @13 @28", "sum 0 @30 @16", 
					"if @33 @16 @30", "sum @34 0 0", "if @35 @34 0",
				});
				break;
			}
			case 313:
			{
				AutoShapeDefaultsPropertyParser.setAdjustValues(as, adjustValueMap.get(313));
				AutoShapeDefaultsPropertyParser.setPath(as, pathValueMap.get(313));
				// @0 (emuwidth-emuheight) decides whether the #1 offset is scaled by the aspect
				// ratio (@3) or taken straight from width (@1). The same choice is made for height
				// with #0. The final pairs clamp the x offset to width and the y value to at least
				// 0.
				AutoShapeDefaultsPropertyParser.setFormulas(as, new String[] {
					"sum 0 emuwidth emuheight", "prod width #1 100000", 
					"prod #1 emuheight emuwidth", "prod width @2 100000", 
					"if @0 @3 @1", "prod height #0 100000", "prod #0 emuwidth emuheight", 
					"prod height @6 100000", "if @0 @5 @7", "sum 0 height @8", 
					"sum 0 width @4", "if @10 @4 width", "sum @9 0 0", 
					"if @12 @9 0",
				});
				break;
			}
			case 314:
			{
				AutoShapeDefaultsPropertyParser.setAdjustValues(as, adjustValueMap.get(314));
				AutoShapeDefaultsPropertyParser.setPath(as, pathValueMap.get(314));
				AutoShapeDefaultsPropertyParser.setFormulas(as, new String[] {
					"prod width #0 100000",
				});
				break;
			}
			case 315:
			{
				AutoShapeDefaultsPropertyParser.setAdjustValues(as, adjustValueMap.get(315));
				AutoShapeDefaultsPropertyParser.setPath(as, pathValueMap.get(315));
				// The offset @3 is #0/100000 of the half of the shorter side. Entries 4–7 are that
				// offset subtracted from and added to each half size, and entries 12–15 halve the
				// scaled results.
				AutoShapeDefaultsPropertyParser.setFormulas(as, new String[] {
					"sum 0 emuwidth emuheight", 
					"prod emuheight2 #0 100000", "prod emuwidth2 #0 100000", 
					"if @0 @1 @2", 
					"sum emuwidth2 0 @3", "sum emuwidth2 @3 0", "sum emuheight2 0 @3", "sum emuheight2 @3 0", 
					"prod width @4 emuwidth", "prod width @5 emuwidth", 
					"prod height @6 emuheight", "prod height @7 emuheight", 
					"prod 1 @8 2", "prod 1 @9 2", "prod 1 @10 2", "prod 1 @11 2",
				});
				break;
			}
			case 316:
			{
				AutoShapeDefaultsPropertyParser.setAdjustValues(as, adjustValueMap.get(316));
				AutoShapeDefaultsPropertyParser.setPath(as, pathValueMap.get(316));
				// For example, with height 1000 and #0 25000: @0 = 500, @1 = 125, @2 = 375, @3 =
				// 625.
				AutoShapeDefaultsPropertyParser.setFormulas(as, new String[] {
					"prod 1 height 2", "prod @0 #0 100000", "sum @0 0 @1", "sum @0 @1 0",
				});
				break;
			}
			case 317:
			{
				AutoShapeDefaultsPropertyParser.setAdjustValues(as, adjustValueMap.get(317));
				AutoShapeDefaultsPropertyParser.setPath(as, pathValueMap.get(317));
				// Dividing the adjust offset @3 by √(1 + emuwidth²/emuheight²) gives @9. The
				// remaining entries place the results around 5184 and 16416 in the 21600 box and
				// convert them back to width and height.
				AutoShapeDefaultsPropertyParser.setFormulas(as, new String[] {
					"sum 0 emuwidth emuheight", "prod emuheight #0 200000", 
					"prod emuwidth #0 200000", 
					"if @0 @1 @2", "prod emuwidth emuwidth 1", "prod emuheight emuheight 1", 
					"prod 1 @4 @5", "sum 1 @6 0", 
					"sqrt @7", 
					"prod @3 1 @8", 
					"prod @9 emuwidth emuheight", "prod width @9 emuwidth", 
					"prod height @10 emuheight", "sum 5184 0 @11", "sum 5184 @11 0", 
					"sum 16416 0 @11", "sum 16416 @11 0", "sum 5184 0 @12", 
					"sum 5184 @12 0", "sum 16416 0 @12", "sum 16416 @12 0", "prod emuwidth 5184 width", 
					"prod emuheight 5184 height", "sum @21 @9 0", 
					"prod emuwidth 1 2", "sum @24 0 @23", "prod @25 emuheight emuwidth", 
					"sum @22 @26 @10", "sum emuheight 0 @27", 
					"prod height @27 emuheight", "prod height @28 emuheight", "sum @22 @10 0", 
					"prod emuheight 1 2", "sum @32 0 @31", "prod @33 emuwidth emuheight", 
					"sum @21 @34 @9", "sum emuwidth 0 @35", 
					"prod width @35 emuwidth", "prod width @36 emuwidth", 
				});
				break;
			}
			case 318:
			{
				AutoShapeDefaultsPropertyParser.setAdjustValues(as, adjustValueMap.get(318));
				AutoShapeDefaultsPropertyParser.setPath(as, pathValueMap.get(318));
				// Entries 0–7 are centred on half the height, like 316, with #1 added as a second
				// offset. @11 keeps the #2-based value at or below 7937 (the "if @10" choice), and
				// the same sign picks the matching height value at @16.
				AutoShapeDefaultsPropertyParser.setFormulas(as, new String[] {
					"prod 1 height 2", "prod @0 #0 100000", "sum @0 0 @1", "sum @0 @1 0", 
					"prod emuheight #1 100000", "prod height @4 emuheight", "sum @2 0 @5", "sum @3 @5 0", 
					"prod emuheight #2 100000", "prod width @8 emuwidth", "sum 7937 0 @9", "if @10 @9 7937", 
					"sum 10800 0 @11", "sum 10800 @11 0", "prod 7937 emuwidth emuheight", "prod height #2 100000", 
					"if @10 @15 @14", "sum @16 @16 0", "sum @6 0 @17", "sum @7 @17 0",
				});
				break;
			}
			case 319:
			{
				AutoShapeDefaultsPropertyParser.setAdjustValues(as, adjustValueMap.get(319));
				AutoShapeDefaultsPropertyParser.setPath(as, pathValueMap.get(319));
				// For example, with height 1000, #0 20000 and #1 50000: @0 = 500, @1 = 200, @2 =
				// 250, @3 = 250, @4 = 750, @5 = 50, @6 = 950.
				AutoShapeDefaultsPropertyParser.setFormulas(as, new String[] {
					"prod 1 height 2", "prod height #0 100000", "prod height #1 200000", 
					"sum @0 0 @2", "sum @0 @2 0", 
					"sum @3 0 @1", "sum @4 @1 0",
				});
				break;
			}
			case 320:
			{
				AutoShapeDefaultsPropertyParser.setAdjustValues(as, adjustValueMap.get(320));
				AutoShapeDefaultsPropertyParser.setPath(as, pathValueMap.get(320));
				// @9 = 5400000-#1, and its sign chooses every mirrored pair in the final "if @9"
				// entries. An angle on either side of 5400000 swaps which computed points are
				// used.
				AutoShapeDefaultsPropertyParser.setFormulas(as, new String[] {
					"prod 1 height 2", "prod height #0 100000", "prod height #2 200000", 
					"sum @0 0 @2", "sum @0 @2 0", 
					"sum @3 0 @1", "sum @4 @1 0", 
					"prod 1 emuheight 2", "prod 65536 #1 60000", "sum 0 5400000 #1", 
					"prod 65536 @9 60000", "tan 1 @8", 
					"prod 1 @7 @11", "prod emuheight #0 100000", 
					"prod 1 @13 2", 
					"cos 1 @10", "prod 1 @14 @15", "sum @12 0 @16", "sum @12 @16 0", "if @9 @17 @18", 
					"prod 1 emuwidth 2", "sum @20 0 @19", 
					"cos @13 @10", "sum @21 0 @22", "sum @21 @22 0", "if @9 @23 @24", 
					"sin @13 @10", "abs @26", 
					"prod emuheight #2 200000", "sum @28 @13 0", "tan @29 @10", "sum @20 0 @30", 
					"tan @28 @10", "sum @20 0 @32", 
					"sum @31 0 @16", "sum @31 @16 0", 
					"sum @33 0 @16", "sum @33 @16 0", 
					"sum emuwidth 0 @21", "sum emuwidth 0 @25", "sum emuheight 0 @27", 
					"sum emuwidth 0 @37", "sum emuwidth 0 @36", "sum emuwidth 0 @35", "sum emuwidth 0 @34", 
					"prod width @21 emuwidth", "prod width @25 emuwidth", "prod height @27 emuheight", 
					"prod width @34 emuwidth", "prod width @35 emuwidth", "prod width @36 emuwidth", "prod width @37 emuwidth", "prod width @38 emuwidth", "prod width @39 emuwidth", "prod height @40 emuheight", "prod width @41 emuwidth", "prod width @42 emuwidth", "prod width @43 emuwidth", "prod width @44 emuwidth", 
					"if @9 @46 @45", "if @9 @47 0", 
					"if @9 @45 @46", "if @9 0 @47", 
					"if @9 @52 @53", "if @9 21600 @54", "if @9 @53 @52", "if @9 @54 21600"
				});
				break;
			}
			case 321:
			{
				AutoShapeDefaultsPropertyParser.setAdjustValues(as, adjustValueMap.get(321));
				AutoShapeDefaultsPropertyParser.setPath(as, pathValueMap.get(321));
				// @0 scales 10800 by #0/50000, so #0 = 50000 gives 10800. Each point is that
				// radius times a fixed ratio, added to or taken from the centre 10800.
				AutoShapeDefaultsPropertyParser.setFormulas(as, new String[] {
					"prod 10800 #0 50000", "prod @0 -50000 100000", "prod @1 100000 86603", "sum @2 10800 0", "prod @0 86603 100000", "sum 0 10800 @4", "prod @0 50000 100000", "prod @6 100000 86603", "sum @7 10800 0", "prod @0 100000 86603", "sum @9 10800 0", "prod @0 -86603 100000", "sum 0 10800 @11", "prod @0 -100000 86603", "sum @13 10800 0"
				});
				break;
			}
			case 322:
			{
				AutoShapeDefaultsPropertyParser.setAdjustValues(as, adjustValueMap.get(322));
				AutoShapeDefaultsPropertyParser.setPath(as, pathValueMap.get(322));
				// Same pattern as 321. The "sum 10800 563 @n" entries shift those points by a
				// further 563 from the centre.
				AutoShapeDefaultsPropertyParser.setFormulas(as, new String[] {
					"prod 10800 #0 50000", 
					"prod @0 -1 1", "sum @1 10800 0", "prod @0 22252 100000", "prod @3 100000 95400", "sum 10800 563 @4", "prod @0 -43388 100000", "prod @6 100000 97493", "sum @7 10800 0", 
					"prod @0 90097 100000", "prod @9 100000 95400", "sum 10800 563 @10", "prod @0 43388 100000", "prod @12 100000 97493", "sum @13 10800 0", 
					"sum @0 10800 0", "prod @0 78183 100000", "prod @16 100000 97493", "sum @17 10800 0", "prod @0 -62349 100000", "prod @19 100000 95400", "sum 10800 563 @20", 
					"prod @1 100000 95400", "sum 10800 563 @22", "prod @0 -78183 100000", "prod @24 100000 97493", "sum @25 10800 0"
				});
				break;
			}
			case 323:
			{
				AutoShapeDefaultsPropertyParser.setAdjustValues(as, adjustValueMap.get(323));
				AutoShapeDefaultsPropertyParser.setPath(as, pathValueMap.get(323));
				// Only 323 and 324 set a join style. Every other case leaves the shape's join
				// style as it was.
				AutoShapeDefaultsPropertyParser.setJoinStyle(as, "miter");
				AutoShapeDefaultsPropertyParser.setFormulas(as, new String[] {
					"prod 10800 #0 50000", 
					"prod @0 -80902 100000", "prod @1 100000 95106", "sum @2 10800 0", "prod @0 58779 100000", "sum 0 10800 @4", "prod @0 -30902 100000", "prod @6 100000 95106", "sum @7 10800 0", 
					"prod @0 95106 100000", "sum 0 10800 @9", "prod @0 30902 100000", "prod @11 100000 95106", "sum @12 10800 0", "prod @0 80902 100000", "prod @14 100000 95106", "sum @15 10800 0", 
					"prod @0 100000 95106", "sum @17 10800 0", "prod @0 -58779 100000", "sum 0 10800 @19", "prod @0 -95106 100000", "sum 0 10800 @21", "prod @0 -30902 100000", "prod @23 100000 95106", "sum @24 10800 0", "prod @0 -1 1", 
					"prod @26 100000 95106", "sum @27 10800 0"
				});
				break;
			}
			case 324:
			{
				AutoShapeDefaultsPropertyParser.setAdjustValues(as, adjustValueMap.get(324));
				AutoShapeDefaultsPropertyParser.setPath(as, pathValueMap.get(324));
				AutoShapeDefaultsPropertyParser.setJoinStyle(as, "miter");
				// The list closes with mirror entries (10800 + offset and 10800 - offset) of
				// earlier offsets, reusing @1, @3, @5, @7, @9 and @11 rather than computing new
				// ones.
				AutoShapeDefaultsPropertyParser.setFormulas(as, new String[] {
					"prod 10800 #0 50000", 
					"prod @0 -96593 100000", "sum @1 10800 0", "prod @0 25882 100000", "sum 0 10800 @3", "prod @0 -70711 100000", "sum @5 10800 0", "prod @0 70711 100000", "sum 0 10800 @7", "prod @0 -25882 100000", "sum @9 10800 0", "prod @0 96593 100000", "sum 0 10800 @11", "sum @3 10800 0", "sum @7 10800 0", "sum @11 10800 0", "sum 0 10800 @9", "sum 0 10800 @5", "sum 0 10800 @1", 
				});
				break;
			}
			case 325:
			{
				// Cases 325–329 only set a path. Adjust values and formulas are not touched, so
				// whatever the shape already held stays in place.
				AutoShapeDefaultsPropertyParser.setPath(as, pathValueMap.get(325));
				break;
			}
			case 326:
			{
				AutoShapeDefaultsPropertyParser.setPath(as, pathValueMap.get(326));
				break;
			}
			case 327:
			{
				AutoShapeDefaultsPropertyParser.setPath(as, pathValueMap.get(327));
				break;
			}
			case 328:
			{
				AutoShapeDefaultsPropertyParser.setPath(as, pathValueMap.get(328));
				break;
			}
			case 329:
			{
				AutoShapeDefaultsPropertyParser.setPath(as, pathValueMap.get(329));
				break;
			}
			case 330:
			{
				AutoShapeDefaultsPropertyParser.setAdjustValues(as, adjustValueMap.get(330));
				AutoShapeDefaultsPropertyParser.setPath(as, pathValueMap.get(330));
				// The entries refer to each other by position, so "@n" is the n-th string of this
				// array and "#n" is adjust value n. These entries also refer forward: entry 8
				// already reads @158, and the last group ("min width height", "prod width 1 2",
				// "prod height 1 2") is used from the start. Inserting or removing any string
				// shifts every later index and breaks all of these references, including the text
				// box rectangle below.
				AutoShapeDefaultsPropertyParser.setFormulas(as, new String[] {
					"sum 0 0 #0", "sum #0 0 20000", "if @1 20000 #0", "if @0 0 @2", 
					"sum 0 0 #1", "sum #1 0 5358", "if @5 5358 #1", "if @4 0 @6", 
					"prod @158 @3 100000", "prod @158 @7 100000", 
					"prod @8 1 2", "prod @9 1 2", "sum @10 @11 0", 
					"sum @160 0 @8", "sum @159 0 @8", "sum @14 0 @13", "if @15 @13 @14", "atan2 @16 @12", 
					"prod @17 60000 65536", "sum 19800000 0 @18", "sum 19800000 @18 0", 
					"prod @19 65536 60000", "cos @14 @21", "prod @19 65536 60000", "sin @13 @23", "atan2 @22 @24", 
					"prod @25 60000 65536", "prod @26 65536 60000", 
					"cos @13 @27", "prod @26 65536 60000", "sin @14 @29", "mod @28 @30 0", 
					"prod @14 @13 @31", 
					"prod @26 65536 60000", "cos @32 @33", "prod @26 65536 60000", "sin @32 @35", 
					"sum @159 @34 0", "sum @160 @36 0", 
					"prod @20 65536 60000", "cos @14 @39", "prod @20 65536 60000", "sin @13 @41", "atan2 @40 @42", 
					"prod @43 60000 65536", 
					"prod @44 65536 60000", "cos @13 @45", "prod @44 65536 60000", "sin @14 @47", "mod @46 @48 0", 
					"prod @14 @13 @49", 
					"prod @44 65536 60000", "cos @50 @51", "prod @44 65536 60000", "sin @50 @53", 
					"sum @159 @52 0", "sum @160 @54 0", 
					"sum @37 0 @55", "sum @38 0 @56", "mod @57 @58 0", "atan2 @58 @57", 
					"prod @60 60000 65536", "prod @61 65536 60000", 
					"sin @9 @62", "prod @61 65536 60000", "cos @9 @64", "sum @55 @63 0", "sum @56 @65 0", 
					"sum @37 0 @63", "sum @38 0 @65", "prod @61 65536 60000", 
					"sin @8 @70", "prod @61 65536 60000", "cos @8 @72", 
					"sum @67 @71 0", "sum @66 0 @73", "sum @69 @71 0", "sum @68 0 @73", 
					"sum 16200000 @18 0", "prod @78 65536 60000", "cos @14 @79", "prod @78 65536 60000", "sin @13 @81", "atan2 @80 @82", 
					"prod @83 60000 65536", 
					"prod @84 65536 60000", "cos @13 @85", "prod @84 65536 60000", "sin @14 @87", "mod @86 @88 0", 
					"prod @14 @13 @89", 
					"prod @84 65536 60000", "cos @90 @91", "prod @84 65536 60000", "sin @90 @93", 
					"sum @159 @92 0", "sum @160 @94 0", 
					"sum @159 0 @92", 
					"sum @95 0 @9", "sum @97 @9 0", "sum @96 0 @8", 
					"sum @26 0 @84", 
					"sum 1800000 0 @18", "sum 1800000 @18 0", "prod @102 65536 60000", "cos @14 @104", "prod @102 65536 60000", "sin @13 @106", "atan2 @105 @107", 
					"prod @108 60000 65536", "sum height 0 @56", 
					"prod @103 65536 60000", "cos @14 @111", "prod @103 65536 60000", "sin @13 @113", "atan2 @112 @114", 
					"prod @115 60000 65536", "sum height 0 @38", 
					"sum height 0 @76", "sum height 0 @74", "val @75", "sum @109 0 @44", 
					"sum 5400000 @18 0", "prod @122 65536 60000", "cos @14 @123", "prod @122 65536 60000", "sin @13 @125", "atan2 @124 @126", 
					"prod @127 60000 65536", "sum height 0 @96", "sum height 0 @100", 
					"sum 9000000 @18 0", "prod @131 65536 60000", "cos @14 @132", "prod @131 65536 60000", "sin @13 @134", "atan2 @133 @135", 
					"prod @136 60000 65536",
					"sum width 0 @55", "sum width 0 @75", "sum width 0 @77", 
					"sum 12600000 @18 0", "prod @141 65536 60000", "cos @14 @142", "prod @141 65536 60000", "sin @13 @144", "atan2 @143 @145", 
					"prod @146 60000 65536",
					"sum width 0 @37", "sum width 0 @77", "sum width 0 @75", 
					"sum @77 @75 0", "prod @151 1 2", "sum @76 @74 0", "prod @153 1 2", 
					"sum height 0 @154", "sum width 0 0", "prod @156 1 @152", 
					"min width height", "prod width 1 2", "prod height 1 2", "prod @44 65536 60000", "prod @121 65536 60000", 
					"sum @161 @162 0", "prod @14 @14 1", "prod @13 @13 1", "cos 1 @161", "prod @166 @166 1", "sum 0 @165 @164", "prod @168 @167 1", "sum @169 @164 0", "sqrt @170", 
					"prod @14 @13 @171", "cos @172 @161", "sin @172 @161", "prod @14 @173 1", "prod @13 @174 -1", "atan2 @175 @176", 
					"cos 1 @163", "prod @178 @178 1", "prod @168 @179 1", "sum @180 @164 0", "sqrt @181", 
					"prod @14 @13 @182", "cos @183 @163", "sin @183 @163", "prod @14 @184 1", "prod @13 @185 -1", "atan2 @186 @187", 
					"sum 0 @188 @177", "sum 0 @189 23592960", "if @189 @190 @189", "sum 23592960 @191 0", "if @121 @191 @192", 
					"sum 0 @55 @173", "sum 0 @56 @174", 
					"prod @116 65536 60000", "prod @101 65536 60000", 
					"sum @196 @197 0", "prod @14 @14 1", "prod @13 @13 1", "cos 1 @196", "prod @201 @201 1", "sum 0 @200 @199", "prod @203 @202 1", "sum @204 @199 0", "sqrt @205", 
					"prod @14 @13 @206", "cos @207 @196", "sin @207 @196", "prod @14 @208 1", "prod @13 @209 -1", "atan2 @210 @211", 
					"cos 1 @198", "prod @213 @213 1", "prod @203 @214 1", "sum @215 @199 0", "sqrt @216", 
					"prod @14 @13 @217", "cos @218 @198", "sin @218 @198", "prod @14 @219 1", "prod @13 @220 -1", "atan2 @221 @222", 
					"sum 0 @223 @212", "sum 0 @224 23592960", "if @224 @225 @224", "sum 23592960 @226 0", "if @101 @226 @227", 
					"sum 0 @37 @208", "sum 0 @117 @209", 
					"prod @128 65536 60000", "prod @101 65536 60000", 
					"sum @231 @232 0", "prod @14 @14 1", "prod @13 @13 1", "cos 1 @231", "prod @236 @236 1", "sum 0 @235 @234", "prod @238 @237 1", "sum @239 @234 0", "sqrt @240", 
					"prod @14 @13 @241", "cos @242 @231", "sin @242 @231", "prod @14 @243 1", "prod @13 @244 -1", "atan2 @245 @246", 
					"cos 1 @233", "prod @248 @248 1", "prod @238 @249 1", "sum @250 @234 0", "sqrt @251", 
					"prod @14 @13 @252", "cos @253 @233", "sin @253 @233", "prod @14 @254 1", "prod @13 @255 -1", "atan2 @256 @257", 
					"sum 0 @258 @247", "sum 0 @259 23592960", "if @259 @260 @259", "sum 23592960 @261 0", "if @101 @261 @262", 
					"sum 0 @97 @243", "sum 0 @129 @244", 
					"prod @137 65536 60000", "prod @121 65536 60000", 
					"sum @266 @267 0", "prod @14 @14 1", "prod @13 @13 1", "cos 1 @266", "prod @271 @271 1", "sum 0 @270 @269", "prod @273 @272 1", "sum @274 @269 0", "sqrt @275", 
					"prod @14 @13 @276", "cos @277 @266", "sin @277 @266", "prod @14 @278 1", "prod @13 @279 -1", "atan2 @280 @281", 
					"cos 1 @268", "prod @283 @283 1", "prod @273 @284 1", "sum @285 @269 0", "sqrt @286", 
					"prod @14 @13 @287", "cos @288 @268", "sin @288 @268", "prod @14 @289 1", "prod @13 @290 -1", "atan2 @291 @292", 
					"sum 0 @293 @282", "sum 0 @294 23592960", "if @294 @295 @294", "sum 23592960 @296 0", "if @121 @296 @297", 
					"sum 0 @138 @278", "sum 0 @110 @279", 
					"prod @147 65536 60000", "prod @101 65536 60000", 
					"sum @301 @302 0", "prod @14 @14 1", "prod @13 @13 1", "cos 1 @301", "prod @306 @306 1", "sum 0 @305 @304", "prod @308 @307 1", "sum @309 @304 0", "sqrt @310", 
					"prod @14 @13 @311", "cos @312 @301", "sin @312 @301", "prod @14 @313 1", "prod @13 @314 -1", "atan2 @315 @316", 
					"cos 1 @303", "prod @318 @318 1", "prod @308 @319 1", "sum @320 @304 0", "sqrt @321", 
					"prod @14 @13 @322", "cos @323 @303", "sin @323 @303", "prod @14 @324 1", "prod @13 @325 -1", "atan2 @326 @327", 
					"sum 0 @328 @317", "sum 0 @329 23592960", "if @329 @330 @329", "sum 23592960 @331 0", "if @101 @331 @332", 
					"sum 0 @148 @313", "sum 0 @38 @314", 
					"prod @84 65536 60000", "prod @101 65536 60000", 
					"sum @336 @337 0", "prod @14 @14 1", "prod @13 @13 1", "cos 1 @336", "prod @341 @341 1", "sum 0 @340 @339", "prod @343 @342 1", "sum @344 @339 0", "sqrt @345", 
					"prod @14 @13 @346", "cos @347 @336", "sin @347 @336", "prod @14 @348 1", "prod @13 @349 -1", "atan2 @350 @351", 
					"cos 1 @338", "prod @353 @353 1", "prod @343 @354 1", "sum @355 @339 0", "sqrt @356", 
					"prod @14 @13 @357", "cos @358 @338", "sin @358 @338", "prod @14 @359 1", "prod @13 @360 -1", "atan2 @361 @362", 
					"sum 0 @363 @352", "sum 0 @364 23592960", "if @364 @365 @364", "sum 23592960 @366 0", "if @101 @366 @367", 
					"sum 0 @95 @348", "sum 0 @96 @349",
				});
				// The four references are formula indices of this case's array (left, top, right,
				// bottom). They must be renumbered whenever the formula list above changes length
				// before those positions.
				AutoShapeDefaultsPropertyParser.setTextBoxRect(as, "@148,@38,@37,@117");
				break;
			}
			case 331:
			{
				AutoShapeDefaultsPropertyParser.setPath(as, pathValueMap.get(331));
				// No adjust values are set for 331, so every "#" input is absent and the formulas
				// rely only on width, height and their own entries. @31, @32 and @33 (half width,
				// quarter height, min of width and height) are defined near the end, yet entries
				// 0–2 already use them.
				AutoShapeDefaultsPropertyParser.setFormulas(as, new String[] {
					"prod @33 1 20", "sum @31 0 @0", "sum @32 0 @0", "cos @31 524288", 
					"sin @32 524288", "atan2 @3 @4", "prod @5 2 1", "sum 11796480 0 @5", 
					"sum 11796480 @6 0", "sum 11796480 0 @6", "prod @31 1 4", "prod @32 1 4", 
					"cos @32 @7", "sin @31 @7", "mod @12 @13 0", "prod @31 @32 @14", "cos @15 @7", 
					"sin @15 @7", "sum @31 @16 0", "sum @32 @17 0", "cos @11 @5", "sin @10 @5", 
					"mod @20 @21 0", "prod @10 @11 @22", "cos @23 @5", "sin @23 @5", "sum @31 @24 0", 
					"sum height 0 @11", "sum @27 @25 0", "sum @31 0 @1", 
					"prod 11796480 2 1", "prod width 1 2", "prod height 1 4", "min width height", 
					"prod @7 60000 60000", "prod @8 60000 60000", 
					"sum @34 @35 0", 
					"prod @31 @31 1", "prod @32 @32 1", "cos 1 @34", "prod @39 @39 1", "sum 0 @38 @37", "prod @41 @40 1", "sum @42 @37 0", "sqrt @43", 
					"prod @31 @32 @44", "cos @45 @34", "sin @45 @34", "prod @31 @46 1", "prod @32 @47 -1", "atan2 @48 @49", 
					"cos 1 @36", "prod @51 @51 1", "prod @41 @52 1", "sum @53 @37 0", "sqrt @54", 
					"prod @31 @32 @55", "cos @56 @36", "sin @56 @36", "prod @31 @57 1", "prod @32 @58 -1", "atan2 @59 @60", 
					"sum 0 @61 @50", "sum 0 @62 23592960", "if @62 @63 @62", "sum 23592960 @64 0", "if @8 @64 @65", 
					"sum 0 @18 @46", "sum 0 @19 @47", 
					"prod @5 60000 60000", "prod @9 60000 60000", 
					"sum @69 @70 0", "prod @10 @10 1", "prod @11 @11 1", "cos 1 @69", "prod @74 @74 1", "sum 0 @73 @72", "prod @76 @75 1", "sum @77 @72 0", "sqrt @78", 
					"prod @10 @11 @79", "cos @80 @69", "sin @80 @69", "prod @10 @81 1", "prod @11 @82 -1", "atan2 @83 @84", 
					"cos 1 @71", "prod @86 @86 1", "prod @76 @87 1", "sum @88 @72 0", "sqrt @89", 
					"prod @10 @11 @90", "cos @91 @71", "sin @91 @71", "prod @10 @92 1", "prod @11 @93 -1", "atan2 @94 @95", 
					"sum 0 @96 @85", "sum 0 @97 23592960", "if @97 @98 @97", "sum 23592960 @99 0", "if @9 @99 @100", 
					"sum 0 @26 @81", "sum 0 @28 @82", 
					"prod 11796480 60000 60000", "prod -23592960 60000 60000", 
					"sum @104 @105 0", "prod @1 @1 1", "prod @2 @2 1", "cos 1 @104", "prod @109 @109 1", "sum 0 @108 @107", "prod @111 @110 1", "sum @112 @107 0", "sqrt @113", 
					"prod @1 @2 @114", "cos @115 @104", "sin @115 @104", "prod @1 @116 1", "prod @2 @117 -1", "atan2 @118 @119", 
					"cos 1 @106", "prod @121 @121 1", "prod @111 @122 1", "sum @123 @107 0", "sqrt @124", 
					"prod @1 @2 @125", "cos @126 @106", "sin @126 @106", "prod @1 @127 1", "prod @2 @128 -1", "atan2 @129 @130", 
					"sum 0 @131 @120", "sum 0 @132 23592960", "if @132 @133 @132", "sum 23592960 @134 0", "if -23592960 @134 @135", 
					"sum 0 @29 @116", "sum 0 @32 @117",
				});
				break;
			}
			case 332:
			{
				AutoShapeDefaultsPropertyParser.setPath(as, pathValueMap.get(332));
				// 332 has no adjust values either. "topLeft" and "bottomRight" are used as plain
				// operands. The last five entries (@39–@43) only copy or halve width and height,
				// which is what the connection sites and text box point at.
				AutoShapeDefaultsPropertyParser.setFormulas(as, new String[] {
					"cos width 14745600", "sin height 14745600", "sum bottomRight @0 0", "sum bottomRight @1 0", 
					"prod 11796480 60000 60000", "prod 5898240 60000 60000", "sum @4 @5 0", 
					"prod width width 1", "prod height height 1", "cos 1 @4", "prod @9 @9 1", "sum 0 @8 @7", "prod @11 @10 1", "sum @12 @7 0", "sqrt @13", 
					"prod width height @14", "cos @15 @4", "sin @15 @4", "prod width @16 1", "prod height @17 -1", "atan2 @18 @19", 
					"cos 1 @6", "prod @21 @21 1", "prod @11 @22 1", "sum @23 @7 0", "sqrt @24", 
					"prod width height @25", "cos @26 @6", "sin @26 @6", "prod width @27 1", "prod height @28 -1", "atan2 @29 @30", 
					"sum 0 @31 @20", "sum 0 @32 23592960", "if @32 @33 @32", "sum 23592960 @34 0", "if 5898240 @34 @35", 
					"sum 0 topLeft @16", "sum 0 bottomRight @17", 
					"val width", "val height", "val bottomRight", "mid topLeft width", "mid topLeft height"
				});
				// The connect type must be "custom" for the locations and angles below to be the
				// ones stored for this shape.
				AutoShapeDefaultsPropertyParser.setConnectType(as, "custom");
				// Each "x,y" pair is a pair of formula indices, and the pairs are split by ";".
				// The two pairs here line up with the two angles set on the next line, in the same
				// order.
				AutoShapeDefaultsPropertyParser.setConnectLocations(as, "@41,@43;@42,@41");
				// The angles are listed in the same order as the connection locations, so
				// reordering one list without the other swaps the directions.
				AutoShapeDefaultsPropertyParser.setConnectAngles(as, "0,90");
				AutoShapeDefaultsPropertyParser.setTextBoxRect(as, "@2,@3,@41,@41");
				break;
			}
			case 333:
			{
				AutoShapeDefaultsPropertyParser.setAdjustValues(as, adjustValueMap.get(333));
				AutoShapeDefaultsPropertyParser.setPath(as, pathValueMap.get(333));
				// #0 is clamped to 1..75000 (the lower bound is 1, not 0). #1 is clamped to 0..@4,
				// where @4 = 70000·width/@39 and @39 is min(width, height). For example, width
				// 2000 and height 1000 give @4 = 140000.
				AutoShapeDefaultsPropertyParser.setFormulas(as, new String[] {
					"sum 1 0 #0",
					"sum #0 0 75000", "if @1 75000 #0", "if @0 1 @2",
					"prod 70000 width @39", "sum 0 0 #1", "sum #1 0 @4", "if @6 @4 #1", "if @5 0 @7",
					"prod height @3 100000", "prod @39 @8 100000", 
					"sum width 0 @10", "sum topLeft @40 0", "prod 5400000 1 14", 
					"prod @13 65536 60000", "tan @40 @14", "sum @11 0 @15", "prod @13 65536 60000", "tan @9 @17", "sum @12 @9 0",
					"sum @11 @18 0", "sum @20 @15 0", 
					"sum @19 @40 0", "sum @22 0 topLeft", "prod @23 1 2", "prod height 1 20", "sum topLeft @24 @25", "prod @38 1 1", 
					"sum @38 @27 0", "val @37", 
					"prod @38 1 2", "sum @19 @30 0", "val @36", 
					"val topLeft", "val width", "val height", 
					"prod width 1 4", "prod width 1 6", "prod height 1 6", "min width height", "prod @39 1 8",
				});
				break;
			}
			case 334:
			{
				AutoShapeDefaultsPropertyParser.setAdjustValues(as, adjustValueMap.get(334));
				AutoShapeDefaultsPropertyParser.setPath(as, pathValueMap.get(334));
				// #2 is clamped to 0..33333, @4 = 100000-@3, and #0 is clamped to 0..@4. So the
				// two values can never add up to more than 100000. #1 is clamped to 0..@10, which
				// comes from the difference between @33 and @35.
				AutoShapeDefaultsPropertyParser.setFormulas(as, new String[] {
					"sum 0 0 #2", "sum #2 0 33333", "if @1 33333 #2", "if @0 0 @2", "sum 100000 0 @3",
					"sum 0 0 #0", "sum #0 0 @4", "if @6 @4 #0", "if @5 0 @7",
					"sum @33 0 @35", "prod 100000 @9 @32", 
					"sum 0 0 #1", "sum #1 0 @10", "if @12 @10 #1", "if @11 0 @13", 
					"prod @32 @14 100000", "sum @37 0 @15", 
					"prod height @8 200000", "prod height @3 -200000", 
					"sum @34 @18 @17", "sum @34 @17 @18", "sum @19 @17 0", "sum @38 0 @21", "prod @21 2 1", 
					"sum @38 0 @23", "sum @23 0 @19", "sum @38 0 @25", "prod @3 @32 400000", 
					"sum @33 0 @35", 
					"sum @33 @35 0", "sum @19 @27 0", "sum @21 0 @27", 
					"min width height", "prod width 1 2", "prod height 1 2", "prod width 1 32",
					"val topLeft", "val width", "val height", 
					"prod 16200000 65536 60000", "prod 10800000 65536 60000", 
					"sum @39 @40 0", "prod @35 @35 1", "prod @27 @27 1", "cos 1 @39", "prod @44 @44 1", "sum 0 @43 @42", "prod @46 @45 1", "sum @47 @42 0", "sqrt @48", 
					"prod @35 @27 @49", "cos @50 @39", "sin @50 @39", "prod @35 @51 1", "prod @27 @52 -1", "atan2 @53 @54", 
					"cos 1 @41", "prod @56 @56 1", "prod @46 @57 1", "sum @58 @42 0", "sqrt @59", 
					"prod @35 @27 @60", "cos @61 @41", "sin @61 @41", "prod @35 @62 1", "prod @27 @63 -1", "atan2 @64 @65", 
					"sum 0 @66 @55", "sum 0 @67 23592960", "if @67 @68 @67", "sum 23592960 @69 0", "if 10800000 @69 @70", 
					"sum 0 @33 @51", "sum 0 @19 @52", 
					"prod 16200000 65536 60000", "prod -10800000 65536 60000", 
					"sum @74 @75 0", "prod @35 @35 1", "prod @27 @27 1", "cos 1 @74", "prod @79 @79 1", "sum 0 @78 @77", "prod @81 @80 1", "sum @82 @77 0", "sqrt @83", 
					"prod @35 @27 @84", "cos @85 @74", "sin @85 @74", "prod @35 @86 1", "prod @27 @87 -1", "atan2 @88 @89", 
					"cos 1 @76", "prod @91 @91 1", "prod @81 @92 1", "sum @93 @77 0", "sqrt @94", 
					"prod @35 @27 @95", "cos @96 @76", "sin @96 @76", "prod @35 @97 1", "prod @27 @98 -1", "atan2 @99 @100", 
					"sum 0 @101 @90", "sum 0 @102 23592960", "if @102 @103 @102", "sum 23592960 @104 0", "if -10800000 @104 @105", 
					"sum 0 @33 @86", "sum 0 @111 @87", 
					"sum @26 0 @19", "prod @109 1 2", "sum @19 @110 0", 
					"prod 5400000 65536 60000", "prod 5400000 65536 60000", 
					"sum @112 @113 0", "prod @35 @35 1", "prod @27 @27 1", "cos 1 @112", "prod @117 @117 1", "sum 0 @116 @115", "prod @119 @118 1", "sum @120 @115 0", "sqrt @121", 
					"prod @35 @27 @122", "cos @123 @112", "sin @123 @112", "prod @35 @124 1", "prod @27 @125 -1", "atan2 @126 @127", 
					"cos 1 @114", "prod @129 @129 1", "prod @119 @130 1", "sum @131 @115 0", "sqrt @132", 
					"prod @35 @27 @133", "cos @134 @114", "sin @134 @114", "prod @35 @135 1", "prod @27 @136 -1", "atan2 @137 @138", 
					"sum 0 @139 @128", "sum 0 @140 23592960", "if @140 @141 @140", "sum 23592960 @142 0", "if 5400000 @142 @143", 
					"sum 0 @33 @124", "sum 0 @20 @125", 
					"prod 0 65536 60000", "prod 5400000 65536 60000", 
					"sum @147 @148 0", "prod @35 @35 1", "prod @27 @27 1", "cos 1 @147", "prod @152 @152 1", "sum 0 @151 @150", "prod @154 @153 1", "sum @155 @150 0", "sqrt @156", 
					"prod @35 @27 @157", "cos @158 @147", "sin @158 @147", "prod @35 @159 1", "prod @27 @160 -1", "atan2 @161 @162", 
					"cos 1 @149", "prod @164 @164 1", "prod @154 @165 1", "sum @166 @150 0", "sqrt @167", 
					"prod @35 @27 @168", "cos @169 @149", "sin @169 @149", "prod @35 @170 1", "prod @27 @171 -1", "atan2 @172 @173", 
					"sum 0 @174 @163", "sum 0 @175 23592960", "if @175 @176 @175", "sum 23592960 @177 0", "if 5400000 @177 @178", 
					"sum 0 @29 @159", "sum 0 @30 @160", "sum 0 @29 @159", "sum 0 @30 @160", 
					"prod 16200000 65536 60000", "prod -10800000 65536 60000", 
					"sum @182 @183 0", "prod @35 @35 1", "prod @27 @27 1", "cos 1 @182", "prod @187 @187 1", "sum 0 @186 @185", "prod @189 @188 1", "sum @190 @185 0", "sqrt @191", 
					"prod @35 @27 @192", "cos @193 @182", "sin @193 @182", "prod @35 @194 1", "prod @27 @195 -1", "atan2 @196 @197", 
					"cos 1 @184", "prod @199 @199 1", "prod @189 @200 1", "sum @201 @185 0", "sqrt @202", 
					"prod @35 @27 @203", "cos @204 @184", "sin @204 @184", "prod @35 @205 1", "prod @27 @206 -1", "atan2 @207 @208", 
					"sum 0 @209 @198", "sum 0 @210 23592960", "if @210 @211 @210", "sum 23592960 @212 0", "if -10800000 @212 @213", 
					"sum 0 @29 @194", "sum 0 @33 @195", "sum @30 @27 0"
				});
				// The text box uses entries 15, 19, 16 and 20. The first two depend on the clamped
				// adjust values, so the rectangle moves with them.
				AutoShapeDefaultsPropertyParser.setTextBoxRect(as, "@15,@19,@16,@20");
				break;
			}
			case 335:
			{
				AutoShapeDefaultsPropertyParser.setAdjustValues(as, adjustValueMap.get(335));
				AutoShapeDefaultsPropertyParser.setPath(as, pathValueMap.get(335));
				// Five adjust values are clamped here. #4 goes to 0..25000, @4 is twice that
				// result, and #0 is clamped to 0..@4. #2 is limited to 1..21599999 and #3 to
				// 0..21599999. For example, #4 = 30000 gives @3 = 25000, so @4 = 50000.
				AutoShapeDefaultsPropertyParser.setFormulas(as, new String[] {
					"sum 0 0 #4", "sum #4 0 25000", "if @1 25000 #4", "if @0 0 @2",
					"prod @3 2 1", "sum 0 0 #0", "sum #0 0 @4", "if @6 @4 #0",
					"if @5 0 @7", 
					"sum 1 0 #2", "sum #2 0 21599999", "if @10 21599999 #2", "if @9 1 @11", 
					"sum 0 0 #3", "sum #3 0 21599999", "if @14 21599999 #3", "if @13 0 @15", 
					"prod @244 @8 100000", "prod @244 @3 100000", 
					"prod @17 1 2", "sum @245 @19 @18", "sum @246 @19 @18", "sum @20 0 @17", "sum @21 0 @17", "sum @22 @19 0", "sum @23 @19 0", 
					"prod @12 65536 60000", "sin @24 @26", "prod @12 65536 60000", "cos @25 @28", "cosatan2 @24 @29 @27", "sinatan2 @25 @29 @27", "sum @245 @30 0", "sum @246 @31 0", "min @22 @23", 
					"prod @30 @30 1", "prod @31 @31 1", 
					"prod @34 @34 1", "sum @35 0 @37", "sum @36 0 @37", 
					"prod @38 @39 @35", "prod @40 1 @36", "sum 1 0 @41", "sqrt @42", 
					"prod @38 1 @30", "prod @44 1 @31", "sum 1 @43 0", 
					"prod @46 1 @45", "atan2 1 @47", "prod @48 60000 65536", "sum @49 21600000 0", 
					"if @49 @49 @50", "sum @51 0 @12", "sum @52 21600000 0", "if @52 @52 @53", "sum @54 0 10800000", "sum @54 0 21600000", "if @55 @56 @54", 
					"abs @57", "prod @58 -1 1", "abs #1", "prod @60 -1 1", "sum @59 0 @61", "sum @61 0 0", "if @63 0 @61", "if @62 @59 @64", 
					"sum @12 @65 0", "prod @66 65536 60000", "sin @24 @67", "prod @66 65536 60000", "cos @25 @69", "cosatan2 @24 @70 @68", "sinatan2 @25 @70 @68", "sum @245 @71 0", "sum @246 @72 0", 
					"prod @16 65536 60000", "sin @20 @75", "prod @16 65536 60000", "cos @21 @77", "cosatan2 @20 @78 @76", "sinatan2 @21 @78 @76", "sum @245 @79 0", "sum @246 @80 0", 
					"prod @16 65536 60000", "sin @22 @83", "prod @16 65536 60000", "cos @23 @85", "cosatan2 @22 @86 @84", "sinatan2 @23 @86 @84", "sum @245 @87 0", "sum @246 @88 0", 
					"prod @66 65536 60000", "cos @18 @91", "prod @66 65536 60000", "sin @18 @93", "sum @32 @92 0", "sum @33 @94 0", 
					"prod @66 65536 60000", "cos @18  @97", "prod @66 65536 60000", "sin @18  @99", "sum @32 0 @98 0", "sum @33 0 @100 0", 
					"sum @101 0 @245", "sum @102 0 @246", "sum @95 0 @245", "sum @96 0 @246", 
					"min @20 @21", 
					"prod @103 @107 @20", "prod @104 @107 @21",  
					"prod @105 @107 @20", "prod @106 @107 @21", 
					"sum @110 0 @108", "sum @111 0 @109", "mod @112 @113 0", "prod @108 @111 1", "prod @110 @109 1", 
					"sum @115 0 @116", "prod @107 @107 1", "prod @114 @114 1", 
					"prod @118 @119 1", "prod @117 @117 1", "sum @120 0 @121", "max @122 0", "sqrt @123", 
					"prod @113 -1 1", "if @125 -1 1", "prod @126 @112 1", "prod @127 @124 1", 
					"prod @117 @113 1", "sum @129 @128 0", "prod @130 1 @119", "sum @129 0 @128", "prod @132 1 @119", 
					"abs @113", "prod @134 @124 1", "prod @117 @112 -1", "sum @136 @135 0", "prod @137 1 @119", "sum @136 0 @135", "prod @139 1 @119", 
					"sum @110 0 @131", "sum @110 0 @133", "sum @111 0 @138", "sum @111 0 @140", 
					"mod @141 @143 0", "mod @142 @144 0", 
					"sum @146 0 @145", 
					"if @147 @131 @133", "if @147 @138 @140", 
					"prod @148 @20 @107", "prod @149 @21 @107", "sum @245 @150 0", "sum @246 @151 0", 
					"prod @103 @34 @22", "prod @104 @34 @23", 
					"prod @105 @34 @22", "prod @106 @34 @23", 
					"sum @156 0 @154", "sum @157 0 @155", 
					"mod @158 @159 0", 
					"prod @154 @157 1", "prod @156 @155 1", 
					"sum @161 0 @162", 
					"prod @34 @34 1", "prod @160 @160 1", 
					"prod @164 @165 1", "prod @163 @163 1", "sum @166 0 @167", "max @168 0", "sqrt @169", 
					"prod @126 @158 1", "prod @171 @170 1", "prod @163 @159 1", "sum @173 @172 0", "prod @174 1 @165", "sum @173 0 @172", "prod @176 1 @165", 
					"abs @159", "prod @178 @170 1", "prod @163 @158 -1", "sum @180 @179 0", "prod @181 1 @165", "sum @180 0 @179", "prod @183 1 @165", 
					"sum @154 0 @175", "sum @154 0 @177", "sum @155 0 @182", "sum @155 0 @184", 
					"mod @185 @187 0",
					"mod @186 @188 0", 
					"sum @190 0 @189", 
					"if @191 @175 @177",
					"if @191 @182 @184", 
					"prod @192 @22 @34", "prod @193 @23 @34", "sum @245 @194 0", "sum @246 @195 0", 
					"atan2 @194 @195", "prod @198 60000 65536", "sum @199 21600000 0", "if @199 @199 @200", "sum @16 0 @201", "sum @202 21600000 0", "if @202 @202 @203", "sum @201 @204 0", "sum 0 0 @204", 
					"sum @152 0 @196", "sum @153 0 @197", "mod @207 @208 0",
					"prod @209 1 2", "sum @210 0 @18",
					"if @211 @152 @95", "if @211 @153 @96", "if @211 @196 @101", "if @211 @197 @102", 
					"atan2 @150 @151", "prod @216 60000 65536", "sum @217 21600000 0", "if @217 @217 @218", "sum @219 0 @16", "sum @220 0 21600000", "if @220 @221 @220", "sum @16 @222 0", "sum 0 0 @222", 
					"prod @16 65536 60000", "sin @24 @225", "prod @16 65536 60000", "cos @25 @227", "cosatan2 @24 @228 @226", "sinatan2 @25 @228 @226", "sum @245 @229 0", "sum @246 @230 0", 
					"sum @16 5400000 0", "sum @66 0 5400000", "sum @66 10800000 0", "prod 2700000 65536 60000", 
					"cos @20 @236", "prod 2700000 65536 60000", "sin @21 @238", "sum @245 0 @237", "sum @245 @237 0", "sum @246 0 @239", "sum @246 @239 0", 
					"min width height", "prod width 1 2", "prod height 1 2", "prod @205 65536 60000", "prod @206 65536 60000", 
					"sum @247 @248 0", "prod @22 @22 1", "prod @23 @23 1", "cos 1 @247", "prod @252 @252 1", "sum 0 @251 @250", "prod @254 @253 1", "sum @255 @250 0", "sqrt @256", 
					"prod @22 @23 @257", "cos @258 @247", "sin @258 @247", "prod @22 @259 1", "prod @23 @260 -1", "atan2 @261 @262", 
					"cos 1 @249", "prod @264 @264 1", "prod @254 @265 1", "sum @266 @250 0", "sqrt @267", 
					"prod @22 @23 @268", "cos @269 @249", "sin @269 @249", "prod @22 @270 1", "prod @23 @271 -1", "atan2 @272 @273", 
					"sum 0 @274 @263", "sum 0 @275 23592960", "if @275 @276 @275", "sum 23592960 @277 0", "if @206 @277 @278", 
					"sum 0 @89 @259", "sum 0 @90 @260", 
					"prod @223 65536 60000", "prod @224 65536 60000", 
					"sum @282 @283 0", "prod @20 @20 1", "prod @21 @21 1", "cos 1 @282", "prod @287 @287 1", "sum 0 @286 @285", "prod @289 @288 1", "sum @290 @285 0", "sqrt @291", 
					"prod @20 @21 @292", "cos @293 @282", "sin @293 @282", "prod @20 @294 1", "prod @21 @295 -1", "atan2 @296 @297", 
					"cos 1 @284", "prod @299 @299 1", "prod @289 @300 1", "sum @301 @285 0", "sqrt @302", 
					"prod @20 @21 @303", "cos @304 @284", "sin @304 @284", "prod @20 @305 1", "prod @21 @306 -1", "atan2 @307 @308", 
					"sum 0 @309 @298", "sum 0 @310 23592960", "if @310 @311 @310", "sum 23592960 @312 0", "if @224 @312 @313", 
					"sum 0 @152 @294", "sum 0 @153 @295",
				});
				// The text box corners come from entries 240–243, which are offsets of ±@237 and
				// ±@239 around the centre terms @245 and @246. Those centre terms are defined near
				// the end of the array, after the entries that use them.
				AutoShapeDefaultsPropertyParser.setTextBoxRect(as, "@240,@242,@241,@243");
				break;
			}
			case 336:
			{
				AutoShapeDefaultsPropertyParser.setAdjustValues(as, adjustValueMap.get(336));
				AutoShapeDefaultsPropertyParser.setPath(as, pathValueMap.get(336));
				// Same layout as 330, with larger index numbers. #0 is clamped to 0..20000 and #1
				// to 0..2679. "@362", "@363" and "@364" refer to the min/half-width/half-height
				// entries that appear after the first block, so they are forward references.
				AutoShapeDefaultsPropertyParser.setFormulas(as, new String[] {
					"sum 0 0 #0", "sum #0 0 20000", "if @1 20000 #0", "if @0 0 @2", 
					"sum 0 0 #1", "sum #1 0 2679", "if @5 2679 #1", "if @4 0 @6", 
					"prod @362 @3 100000", "prod @362 @7 100000", 
					"prod @8 1 2", "prod @9 1 2", "sum @10 @11 0", 
					"sum @364 0 @8", "sum @363 0 @8", "sum @14 0 @13", "if @15 @13 @14", "atan2 @16 @12", 
					"prod @17 60000 65536", "sum 18600000 0 @18", "sum 18600000 @18 0", 
					"prod @19 65536 60000", "cos @14 @21", "prod @19 65536 60000", "sin @13 @23", "atan2 @22 @24", 
					"prod @25 60000 65536", "prod @26 65536 60000", 
					"cos @13 @27", "prod @26 65536 60000", "sin @14 @29", "mod @28 @30 0", 
					"prod @14 @13 @31", 
					"prod @26 65536 60000", "cos @32 @33", "prod @26 65536 60000", "sin @32 @35", 
					"sum @363 @34 0", "sum @364 @36 0", 
					"prod @20 65536 60000", "cos @14 @39", "prod @20 65536 60000", "sin @13 @41", "atan2 @40 @42", 
					"prod @43 60000 65536", 
					"prod @44 65536 60000", "cos @13 @45", "prod @44 65536 60000", "sin @14 @47", "mod @46 @48 0", 
					"prod @14 @13 @49", 
					"prod @44 65536 60000", "cos @50 @51", "prod @44 65536 60000", "sin @50 @53", 
					"sum @363 @52 0", "sum @364 @54 0", 
					"sum @37 0 @55", "sum @38 0 @56", "mod @57 @58 0", "atan2 @58 @57", 
					"prod @60 60000 65536", "prod @61 65536 60000", 
					"sin @9 @62", "prod @61 65536 60000", "cos @9 @64", "sum @55 @63 0", "sum @56 @65 0", 
					"sum @37 0 @63", "sum @38 0 @65", "prod @61 65536 60000", 
					"sin @8 @70", "prod @61 65536 60000", "cos @8 @72", 
					"sum @67 @71 0", "sum @66 0 @73", "sum @69 @71 0", "sum @68 0 @73", 
					"sum 21000000 0 @18", "sum 21000000 @18 0", "prod @78 65536 60000", "cos @14 @80", "prod @78 65536 60000", "sin @13 @82", "atan2 @81 @83", 
					"prod @84 60000 65536", 
					"prod @85 65536 60000", "cos @13 @86", "prod @85 65536 60000", "sin @14 @88", "mod @87 @89 0", 
					"prod @14 @13 @90", 
					"prod @85 65536 60000", "cos @91 @92", "prod @85 65536 60000", "sin @91 @94", 
					"sum @363 @93 0", "sum @364 @95 0",
					"prod @79 65536 60000", "cos @14 @98", "prod @79 65536 60000", "sin @13 @100", "atan2 @99 @101", 
					"prod @102 60000 65536", 
					"prod @103 65536 60000", "cos @13 @104", "prod @103 65536 60000", "sin @14 @106", "mod @105 @107 0", 
					"prod @14 @13 @108", 
					"prod @103 65536 60000", "cos @109 @110", "prod @103 65536 60000", "sin @109 @112", 
					"sum @363 @111 0", "sum @364 @113 0", 
					"sum @96 0 @114", "sum @97 0 @115", "mod @116 @117 0", "atan2 @117 @116", 
					"prod @119 60000 65536", "prod @120 65536 60000", 
					"sin @9 @121", "prod @120 65536 60000", "cos @9 @123", "sum @114 @122 0", "sum @115 @124 0", 
					"sum @96 0 @122", "sum @97 0 @124", "prod @120 65536 60000", 
					"sin @8 @129", "prod @120 65536 60000", "cos @8 @131", 
					"sum @126 @130 0", "sum @125 0 @132", "sum @128 @130 0", "sum @127 0 @132", 
					"sum @85 0 @44", 
					"sum 1800000 0 @18", "sum 1800000 @18 0", "prod @138 65536 60000", "cos @14 @140", "prod @138 65536 60000", "sin @13 @142", "atan2 @141 @143", 
					"prod @144 60000 65536", 
					"prod @145 65536 60000", "cos @13 @146", "prod @145 65536 60000", "sin @14 @148", "mod @147 @149 0", 
					"prod @14 @13 @150", 
					"prod @145 65536 60000", "cos @151 @152", "prod @145 65536 60000", "sin @151 @154", 
					"sum @363 @153 0", "sum @364 @155 0",
					"prod @139 65536 60000", "cos @14 @158", "prod @139 65536 60000", "sin @13 @160", "atan2 @159 @161", 
					"prod @162 60000 65536", 
					"prod @163 65536 60000", "cos @13 @164", "prod @163 65536 60000", "sin @14 @166", "mod @165 @167 0", 
					"prod @14 @13 @168", 
					"prod @163 65536 60000", "cos @169 @170", "prod @163 65536 60000", "sin @169 @172", 
					"sum @363 @171 0", "sum @364 @173 0",
					"sum @156 0 @174", "sum @157 0 @175", "mod @176 @177 0", "atan2 @177 @176", 
					"prod @179 60000 65536", "prod @180 65536 60000", 
					"sin @9 @181", "prod @180 65536 60000", "cos @9 @183", "sum @174 @182 0", "sum @175 @184 0", 
					"sum @156 0 @182", "sum @157 0 @184", "prod @180 65536 60000", 
					"sin @8 @189", "prod @180 65536 60000", "cos @8 @191", 
					"sum @186 @190 0", "sum @185 0 @192", "sum @188 @190 0", "sum @187 0 @192", 
					"sum @145 0 @103", 
					"sum 4200000 0 @18", "sum 4200000 @18 0", "prod @198 65536 60000", "cos @14 @200", "prod @198 65536 60000", "sin @13 @202", "atan2 @201 @203", 
					"prod @204 60000 65536", 
					"prod @205 65536 60000", "cos @13 @206", "prod @205 65536 60000", "sin @14 @208", "mod @207 @209 0", 
					"prod @14 @13 @210", 
					"prod @205 65536 60000", "cos @211 @212", "prod @205 65536 60000", "sin @211 @214", 
					"sum @363 @213 0", "sum @364 @215 0",
					"prod @199 65536 60000", "cos @14 @218", "prod @199 65536 60000", "sin @13 @220", "atan2 @219 @221", 
					"prod @222 60000 65536", 
					"prod @223 65536 60000", "cos @13 @224", "prod @223 65536 60000", "sin @14 @226", "mod @225 @227 0", 
					"prod @14 @13 @228", 
					"prod @223 65536 60000", "cos @229 @230", "prod @223 65536 60000", "sin @229 @232", 
					"sum @363 @231 0", "sum @364 @233 0",
					"sum @216 0 @234", "sum @217 0 @235", "mod @236 @237 0", "atan2 @237 @236", 
					"prod @239 60000 65536", "prod @240 65536 60000", 
					"sin @9 @241", "prod @240 65536 60000", "cos @9 @243", "sum @234 @242 0", "sum @235 @244 0", 
					"sum @216 0 @242", "sum @217 0 @244", "prod @240 65536 60000", 
					"sin @8 @249", "prod @240 65536 60000", "cos @8 @251", 
					"sum @246 @250 0", "sum @245 0 @252", "sum @248 @250 0", "sum @247 0 @252", 
					"sum @205 0 @163", 
					"sum 6600000 0 @18", "sum 6600000 @18 0", "prod @258 65536 60000", "cos @14 @260", "prod @258 65536 60000", "sin @13 @262", "atan2 @261 @263", 
					"prod @264 60000 65536",
					"prod @259 65536 60000", "cos @14 @266", "prod @259 65536 60000", "sin @13 @268", "atan2 @267 @269", 
					"prod @270 60000 65536",
					"sum width 0 @216", "sum width 0 @256", "sum width 0 @254", 
					"sum @265 0 @223", 
					"sum 9000000 @18 0", 
					"prod @276 65536 60000", "cos @14 @277", "prod @276 65536 60000", "sin @13 @279", "atan2 @278 @280", 
					"prod @281 60000 65536", 
					"sum width 0 @156", "sum width 0 @196", "sum width 0 @194", 
					"sum 11400000 @18 0", 
					"prod @286 65536 60000", "cos @14 @287", "prod @286 65536 60000", "sin @13 @289", "atan2 @288 @290", 
					"prod @291 60000 65536", 
					"sum width 0 @96", "sum width 0 @136", "sum width 0 @134", 
					"sum 13800000 @18 0", 
					"prod @296 65536 60000", "cos @14 @297", "prod @296 65536 60000", "sin @13 @299", "atan2 @298 @300", 
					"prod @301 60000 65536", 
					"sum width 0 @55", "sum width 0 @37", "sum width 0 @77", "sum width 0 @75", 
					"sum 16200000 0 @18", "sum 16200000 @18 0", "prod @308 65536 60000", "cos @14 @309", "prod @308 65536 60000", "sin @13 @311", "atan2 @310 @312", 
					"prod @313 60000 65536", 
					"prod @314 65536 60000", "cos @13 @315", "prod @314 65536 60000", "sin @14 @317", "mod @316 @318 0", 
					"prod @14 @13 @319", 
					"prod @314 65536 60000", "cos @320 @321", "prod @314 65536 60000", "sin @320 @323", 
					"sum @363 @322 0", "sum @364 @324 0", 
					"prod @307 65536 60000", "cos @14 @327", "prod @307 65536 60000", "sin @13 @329", "atan2 @328 @330", 
					"prod @331 60000 65536", 
					"sum @363 0 @322", "sum @325 0 @9", "sum @333 @9 0", 
					"sum @326 0 @8", "sum @332 0 @302", 
					"sum @77 @75 0", "prod @338 1 2", "sum @76 @74 0", "prod @340 1 2", 
					"sum @136 @134 0", "prod @342 1 2", "sum @135 @133 0", "prod @344 1 2", 
					"sum @196 @194 0", "prod @346 1 2", "sum @195 @193 0", "prod @348 1 2", 
					"sum @256 @254 0", "prod @350 1 2", "sum @255 @253 0", "prod @352 1 2", 
					"sum width 0 0",	"prod @354 1 @351",	"sum width 0 0", "prod @356 1 @347", "sum width 0 0", "prod @358 1 @343",	"sum width 0 0", "prod @360 1 @339", 
					"min width height", "prod width 1 2", "prod height 1 2", "prod @44 65536 60000", "prod @137 65536 60000",
					"sum @365 @366 0", "prod @14 @14 1", "prod @13 @13 1", "cos 1 @365", "prod @370 @370 1", "sum 0 @369 @368", "prod @372 @371 1", "sum @373 @368 0", "sqrt @374", 
					"prod @14 @13 @375", "cos @376 @365", "sin @376 @365", "prod @14 @377 1", "prod @13 @378 -1", "atan2 @379 @380", 
					"cos 1 @367", "prod @382 @382 1", "prod @372 @383 1", "sum @384 @368 0", "sqrt @385", 
					"prod @14 @13 @386", "cos @387 @367", "sin @387 @367", "prod @14 @388 1", "prod @13 @389 -1", "atan2 @390 @391", 
					"sum 0 @392 @381", "sum 0 @393 23592960", "if @393 @394 @393", "sum 23592960 @395 0", "if @137 @395 @396", 
					"sum 0 @55 @377", "sum 0 @56 @378", 
					"prod @103 65536 60000", "prod @197 65536 60000",
					"sum @400 @401 0", "prod @14 @14 1", "prod @13 @13 1", "cos 1 @400", "prod @405 @405 1", "sum 0 @404 @403", "prod @407 @406 1", "sum @408 @403 0", "sqrt @409", 
					"prod @14 @13 @410", "cos @411 @400", "sin @411 @400", "prod @14 @412 1", "prod @13 @413 -1", "atan2 @414 @415", 
					"cos 1 @402", "prod @417 @417 1", "prod @407 @418 1", "sum @419 @403 0", "sqrt @420", 
					"prod @14 @13 @421", "cos @422 @402", "sin @422 @402", "prod @14 @423 1", "prod @13 @424 -1", "atan2 @425 @426", 
					"sum 0 @427 @416", "sum 0 @428 23592960", "if @428 @429 @428", "sum 23592960 @430 0", "if @197 @430 @431", 
					"sum 0 @114 @412", "sum 0 @115 @413", 
					"prod @163 65536 60000", "prod @257 65536 60000",
					"sum @435 @436 0", "prod @14 @14 1", "prod @13 @13 1", "cos 1 @435", "prod @440 @440 1", "sum 0 @439 @438", "prod @442 @441 1", "sum @443 @438 0", "sqrt @444", 
					"prod @14 @13 @445", "cos @446 @435", "sin @446 @435", "prod @14 @447 1", "prod @13 @448 -1", "atan2 @449 @450", 
					"cos 1 @437", "prod @452 @452 1", "prod @442 @453 1", "sum @454 @438 0", "sqrt @455", 
					"prod @14 @13 @456", "cos @457 @437", "sin @457 @437", "prod @14 @458 1", "prod @13 @459 -1", "atan2 @460 @461", 
					"sum 0 @462 @451", "sum 0 @463 23592960", "if @463 @464 @463", "sum 23592960 @465 0", "if @257 @465 @466", 
					"sum 0 @174 @447", "sum 0 @175 @448",
					"prod @223 65536 60000", "prod @275 65536 60000",
					"sum @470 @471 0", "prod @14 @14 1", "prod @13 @13 1", "cos 1 @470", "prod @475 @475 1", "sum 0 @474 @473", "prod @477 @476 1", "sum @478 @473 0", "sqrt @479", 
					"prod @14 @13 @480", "cos @481 @470", "sin @481 @470", "prod @14 @482 1", "prod @13 @483 -1", "atan2 @484 @485", 
					"cos 1 @472", "prod @487 @487 1", "prod @477 @488 1", "sum @489 @473 0", "sqrt @490", 
					"prod @14 @13 @491", "cos @492 @472", "sin @492 @472", "prod @14 @493 1", "prod @13 @494 -1", "atan2 @495 @496", 
					"sum 0 @497 @486", "sum 0 @498 23592960", "if @498 @499 @498", "sum 23592960 @500 0", "if @275 @500 @501", 
					"sum 0 @234 @482", "sum 0 @235 @483",  
					"prod @271 65536 60000", "prod @257 65536 60000",
					"sum @505 @506 0", "prod @14 @14 1", "prod @13 @13 1", "cos 1 @505", "prod @510 @510 1", "sum 0 @509 @508", "prod @512 @511 1", "sum @513 @508 0", "sqrt @514", 
					"prod @14 @13 @515", "cos @516 @505", "sin @516 @505", "prod @14 @517 1", "prod @13 @518 -1", "atan2 @519 @520", 
					"cos 1 @507", "prod @522 @522 1", "prod @512 @523 1", "sum @524 @508 0", "sqrt @525", 
					"prod @14 @13 @526", "cos @527 @507", "sin @527 @507", "prod @14 @528 1", "prod @13 @529 -1", "atan2 @530 @531", 
					"sum 0 @532 @521", "sum 0 @533 23592960", "if @533 @534 @533", "sum 23592960 @535 0", "if @257 @535 @536", 
					"sum 0 @272 @517", "sum 0 @217 @518", 
					"prod @282 65536 60000", "prod @197 65536 60000",
					"sum @540 @541 0", "prod @14 @14 1", "prod @13 @13 1", "cos 1 @540", "prod @545 @545 1", "sum 0 @544 @543", "prod @547 @546 1", "sum @548 @543 0", "sqrt @549", 
					"prod @14 @13 @550", "cos @551 @540", "sin @551 @540", "prod @14 @552 1", "prod @13 @553 -1", "atan2 @554 @555", 
					"cos 1 @542", "prod @557 @557 1", "prod @547 @558 1", "sum @559 @543 0", "sqrt @560", 
					"prod @14 @13 @561", "cos @562 @542", "sin @562 @542", "prod @14 @563 1", "prod @13 @564 -1", "atan2 @565 @566", 
					"sum 0 @567 @556", "sum 0 @568 23592960", "if @568 @569 @568", "sum 23592960 @570 0", "if @197 @570 @571", 
					"sum 0 @283 @552", "sum 0 @157 @553", 
					"prod @292 65536 60000", "prod @137 65536 60000",
					"sum @575 @576 0", "prod @14 @14 1", "prod @13 @13 1", "cos 1 @575", "prod @580 @580 1", "sum 0 @579 @578", "prod @582 @581 1", "sum @583 @578 0", "sqrt @584", 
					"prod @14 @13 @585", "cos @586 @575", "sin @586 @575", "prod @14 @587 1", "prod @13 @588 -1", "atan2 @589 @590", 
					"cos 1 @577", "prod @592 @592 1", "prod @582 @593 1", "sum @594 @578 0", "sqrt @595", 
					"prod @14 @13 @596", "cos @597 @577", "sin @597 @577", "prod @14 @598 1", "prod @13 @599 -1", "atan2 @600 @601", 
					"sum 0 @602 @591", "sum 0 @603 23592960", "if @603 @604 @603", "sum 23592960 @605 0", "if @137 @605 @606", 
					"sum 0 @293 @587", "sum 0 @97 @588", 
					"prod @302 65536 60000", "prod @337 65536 60000",
					"sum @610 @611 0", "prod @14 @14 1", "prod @13 @13 1", "cos 1 @610", "prod @615 @615 1", "sum 0 @614 @613", "prod @617 @616 1", "sum @618 @613 0", "sqrt @619", 
					"prod @14 @13 @620", "cos @621 @610", "sin @621 @610", "prod @14 @622 1", "prod @13 @623 -1", "atan2 @624 @625", 
					"cos 1 @612", "prod @627 @627 1", "prod @617 @628 1", "sum @629 @613 0", "sqrt @630", 
					"prod @14 @13 @631", "cos @632 @612", "sin @632 @612", "prod @14 @633 1", "prod @13 @634 -1", "atan2 @635 @636", 
					"sum 0 @637 @626", "sum 0 @638 23592960", "if @638 @639 @638", "sum 23592960 @640 0", "if @337 @640 @641", 
					"sum 0 @304 @622", "sum 0 @38 @623", 
					"prod @314 65536 60000", "prod @337 65536 60000",
					"sum @645 @646 0", "prod @14 @14 1", "prod @13 @13 1", "cos 1 @645", "prod @650 @650 1", "sum 0 @649 @648", "prod @652 @651 1", "sum @653 @648 0", "sqrt @654", 
					"prod @14 @13 @655", "cos @656 @645", "sin @656 @645", "prod @14 @657 1", "prod @13 @658 -1", "atan2 @659 @660", 
					"cos 1 @647", "prod @662 @662 1", "prod @652 @663 1", "sum @664 @648 0", "sqrt @665", 
					"prod @14 @13 @666", "cos @667 @647", "sin @667 @647", "prod @14 @668 1", "prod @13 @669 -1", "atan2 @670 @671", 
					"sum 0 @672 @661", "sum 0 @673 23592960", "if @673 @674 @673", "sum 23592960 @675 0", "if @337 @675 @676", 
					"sum 0 @325 @657", "sum 0 @326 @658"
				});
				// Indices 303, 56, 55 and 175 must keep pointing at the same formula entries. Any
				// edit above them in the array shifts them.
				AutoShapeDefaultsPropertyParser.setTextBoxRect(as, "@303,@56,@55,@175");
				break;
			}
			case 400:
			{
				AutoShapeDefaultsPropertyParser.setAdjustValues(as, adjustValueMap.get(400));
				AutoShapeDefaultsPropertyParser.setPath(as, pathValueMap.get(400));
				// @0 = 100000·width/@16 with @16 = min(width, height). #0 is clamped to 0..100000
				// and #1 to 0..@0. For example, width 2000 and height 1000 give @0 = 200000, so #1
				// may reach 200000 here.
				AutoShapeDefaultsPropertyParser.setFormulas(as, new String[] {
					"prod 100000 width @16", 
					"sum 0 0 #0", "sum #0 0 100000", "if @2 100000 #0", "if @1 0 @3", 
					"sum 0 0 #1", "sum #1 0 @0", "if @6 @0 #1", "if @5 0 @7", 
					"prod @16 @8 100000", 
					"sum width 0 @9", 
					"prod height @4 200000", 
					"sum @17 0 @11", "sum @17 @11 0", 
					"prod @12 @9 @17", 
					"sum @10 @14 0", 
					"min width height", "prod height 1 2", "val topLeft", 
					"val width", "val height",
				});
				// The rectangle reads @18 ("val topLeft") and the computed @12, @15 and @13. These
				// entries sit at the end of the array, so adding formulas before them renumbers
				// them.
				AutoShapeDefaultsPropertyParser.setTextBoxRect(as, "@18,@12,@15,@13");
				break;
			}
			default:
				break;
		}
		// The same instance that was passed in is returned, changed in place or, for unmatched
		// types, left as it was.
		return as;
	}

    // Applies the default adjust values, path, formulas and text box of shape types 401 to 428.
    private static AutoShape getAutoShape400(int shapeTypeOOXML, AutoShape shape) {
        // Types outside 401 to 428 match no case and reach the return untouched. The strings use
        // the VML formula form: "sum a b c" is a + b − c, "prod a b c" is a × b ÷ c, and "if a b
        // c" is b when a > 0, else c. #n is adjust value n and @n is the result of entry n.
        // Because @n is an array index, inserting or removing an entry shifts every later
        // reference, including those in the text box rect and any in the path.
        switch (shapeTypeOOXML) {
            // The first four formulas of each chain pin #0 to 0..100000. @1 = −#0, @2 = #0 −
            // 100000, @3 = min(#0, 100000), and @4 is 0 when #0 < 0, else @3. #0 = 120000 gives @4
            // = 100000, and #0 = −5 gives @4 = 0.
            case 401 :
                AutoShapeDefaultsPropertyParser.setAdjustValues(shape, adjustValueMap.get(401));
                AutoShapeDefaultsPropertyParser.setPath(shape, pathValueMap.get(401));
                // @0 refers forward to @16 (min of width and height), so list position, not
                // reading order, fixes what each @n means. @0 = 100000·width/@16 bounds #1. Width
                // 200 and height 100 give @0 = 200000, and #1 = 150000 then becomes @9 =
                // 100·150000/100000 = 150.
                AutoShapeDefaultsPropertyParser.setFormulas(shape, new String[]{"prod 100000 width @16","sum 0 0 #0","sum #0 0 100000","if @2 100000 #0","if @1 0 @3","sum 0 0 #1","sum #1 0 @0","if @6 @0 #1","if @5 0 @7","prod @16 @8 100000","sum @18 @9 0","prod height @4 200000","sum @17 0 @11","sum @17 @11 0","prod @12 @9 @17","sum @10 0 @14","min width height","prod height 1 2","val topLeft","val width","val height"});
                // The four entries are left, top, right, bottom. @19 is "val width", so the text
                // box reaches the right edge.
                AutoShapeDefaultsPropertyParser.setTextBoxRect(shape, "@15,@12,@19,@13");
                break;

            case 402 :
                AutoShapeDefaultsPropertyParser.setAdjustValues(shape, adjustValueMap.get(402));
                AutoShapeDefaultsPropertyParser.setPath(shape, pathValueMap.get(402));
                // This is the same chain as 401 with width and height swapped in the later terms.
                // @20 is "val height", so the box reaches the bottom.
                AutoShapeDefaultsPropertyParser.setFormulas(shape, new String[]{"prod 100000 width @16","sum 0 0 #0","sum #0 0 100000","if @2 100000 #0","if @1 0 @3","sum 0 0 #1","sum #1 0 @0","if @6 @0 #1","if @5 0 @7","prod @16 @8 100000","sum topLeft @9 0","prod width @4 200000","sum @17 0 @11","sum @17 @11 0","prod @12 @9 @17","sum @10 @14 0","min width height","prod width 1 2","val topLeft","val width","val height"});
                AutoShapeDefaultsPropertyParser.setTextBoxRect(shape, "@12,@10,@13,@20");
                break;

            case 403 :
                AutoShapeDefaultsPropertyParser.setAdjustValues(shape, adjustValueMap.get(403));
                AutoShapeDefaultsPropertyParser.setPath(shape, pathValueMap.get(403));
                AutoShapeDefaultsPropertyParser.setFormulas(shape, new String[]{"prod 100000 width @16","sum 0 0 #0","sum #0 0 100000","if @2 100000 #0","if @1 0 @3","sum 0 0 #1","sum #1 0 @0","if @6 @0 #1","if @5 0 @7","prod @16 @8 100000","sum height 0 @9","prod width @4 200000","sum @17 0 @11","sum @17 @11 0","prod @12 @9 @17","sum @10 @14 0","min width height","prod width 1 2","val topLeft","val width","val height"});
                AutoShapeDefaultsPropertyParser.setTextBoxRect(shape, "@12,@18,@13,@15");
                break;

            case 404 :
                AutoShapeDefaultsPropertyParser.setAdjustValues(shape, adjustValueMap.get(404));
                AutoShapeDefaultsPropertyParser.setPath(shape, pathValueMap.get(404));
                // The ratio here is 50000, and the shortest side moves to @17 because "sum @9 0
                // @14" sits one place earlier than in 401.
                AutoShapeDefaultsPropertyParser.setFormulas(shape, new String[]{"prod 50000 width @17","sum 0 0 #0","sum #0 0 100000","if @2 100000 #0","if @1 0 @3","sum 0 0 #1","sum #1 0 @0","if @6 @0 #1","if @5 0 @7","prod @17 @8 100000","sum width 0 @9","prod height @4 200000","sum @18 0 @11","sum @18 @11 0","prod @12 @9 @18","sum @9 0 @14","sum @10 @14 0","min width height","prod height 1 2","val topLeft","val width","val height"});
                AutoShapeDefaultsPropertyParser.setTextBoxRect(shape, "@15,@12,@16,@13");
                break;

            case 405 :
                AutoShapeDefaultsPropertyParser.setAdjustValues(shape, adjustValueMap.get(405));
                AutoShapeDefaultsPropertyParser.setPath(shape, pathValueMap.get(405));
                AutoShapeDefaultsPropertyParser.setFormulas(shape, new String[]{"prod 50000 height @17","sum 0 0 #0","sum #0 0 100000","if @2 100000 #0","if @1 0 @3","sum 0 0 #1","sum #1 0 @0","if @6 @0 #1","if @5 0 @7","prod @17 @8 100000","sum height 0 @9","prod width @4 200000","sum @18 0 @11","sum @18 @11 0","prod @12 @9 @18","sum @9 0 @14","sum @10 @14 0","min width height","prod width 1 2","val topLeft","val width","val height"});
                AutoShapeDefaultsPropertyParser.setTextBoxRect(shape, "@12,@15,@13,@16");
                break;

            case 406 :
                AutoShapeDefaultsPropertyParser.setAdjustValues(shape, adjustValueMap.get(406));
                AutoShapeDefaultsPropertyParser.setPath(shape, pathValueMap.get(406));
                // #1 is pinned to 0..50000 and then doubled in @4 to become the upper bound for
                // #0. @9 = 100000 − @4, halved in @10, bounds #2. These chains must stay in this
                // order because each bound is read from an earlier clamp. #1 = 30000 gives #0 ≤
                // 60000 and #2 ≤ 20000.
                AutoShapeDefaultsPropertyParser.setFormulas(shape, new String[]{"sum 0 0 #1","sum #1 0 50000","if @1 50000 #1","if @0 0 @2","prod @3 2 1","sum 0 0 #0","sum #0 0 @4","if @6 @4 #0","if @5 0 @7","sum 100000 0 @4","prod @9 1 2","sum 0 0 #2","sum #2 0 @10","if @12 @10 #2","if @11 0 @13","prod @30 @14 100000","prod @30 @3 100000","sum @31 0 @16","sum @31 @16 0","prod @30 @8 200000","sum @31 0 @19","sum @31 @19 0","sum width 0 @15","sum @32 0 @16","sum @32 @16 0","sum @32 0 @19","sum @32 @19 0","sum height 0 @15","prod @19 @15 @16","sum width 0 @28","min width height","prod width 1 2","prod height 1 2","val topLeft","val width","val height"});
                AutoShapeDefaultsPropertyParser.setTextBoxRect(shape, "@28,@25,@29,@26");
                break;

            case 407 :
                AutoShapeDefaultsPropertyParser.setAdjustValues(shape, adjustValueMap.get(407));
                AutoShapeDefaultsPropertyParser.setPath(shape, pathValueMap.get(407));
                AutoShapeDefaultsPropertyParser.setFormulas(shape, new String[]{"sum 0 0 #1","sum #1 0 50000","if @1 50000 #1","if @0 0 @2","prod @3 2 1","sum 0 0 #0","sum #0 0 @4","if @6 @4 #0","if @5 0 @7","sum 100000 0 @4","prod @9 1 2","sum 0 0 #2","sum #2 0 @10","if @12 @10 #2","if @11 0 @13","prod @30 @14 100000","prod @30 @3 100000","sum @31 0 @16","sum @31 @16 0","prod @30 @8 200000","sum @31 0 @19","sum @31 @19 0","sum width 0 @15","prod @30 @3 50000","sum height 0 @23","sum height 0 @16","sum @25 0 @19","sum @25 @19 0","prod @19 @15 @16","sum width 0 @28","min width height","prod width 1 2","prod height 1 2","val topLeft","val width","val height"});
                AutoShapeDefaultsPropertyParser.setTextBoxRect(shape, "@28,@26,@29,@27");
                break;

            case 408 :
                AutoShapeDefaultsPropertyParser.setAdjustValues(shape, adjustValueMap.get(408));
                AutoShapeDefaultsPropertyParser.setPath(shape, pathValueMap.get(408));
                // This case sets no text box rect, so this method leaves the shape's one as it
                // was. Angles are given in 60000ths of a degree and scaled to 65536ths: 10800000
                // (180°) becomes 11796480, 5400000 (90°) becomes 5898240, and their sum 17694720
                // is 270°. The ellipse blocks use r = a·b/√(b²cos²θ + a²sin²θ). Both radii are @26
                // here, so r equals @26 at every angle. 23592960 is 360·65536: a positive angle
                // difference has one turn taken off, and the next entry adds it back. The closing
                // "if 5400000 …" tests a positive constant, so it always takes its first branch.
                AutoShapeDefaultsPropertyParser.setFormulas(shape, new String[]{"sum 0 0 #1","sum #1 0 50000","if @1 50000 #1","if @0 0 @2","prod @3 2 1","sum 0 0 #0","sum #0 0 @4","if @6 @4 #0","if @5 0 @7","sum 0 0 #2","sum #2 0 50000","if @10 50000 #2","if @9 0 @11","prod @35 @8 100000","prod @35 @3 100000","prod @13 1 2","sum @14 0 @15","prod @35 @12 100000","sum width 0 @17","sum height 0 @16","min @18 @19","prod 100000 @20 @35","sum 0 0 #3","sum #3 0 @21","if @23 @21 #3","if @22 0 @24","prod @35 @25 100000","sum @26 0 @13","max @27 0","sum @13 @28 0","sum width 0 @17","sum @16 @13 0","sum @31 @16 0","sum @16 @26 0","sum @31 @28 0","min width height","val topLeft","val width","val height","prod 10800000 65536 60000","prod 5400000 65536 60000","sum @39 @40 0","prod @26 @26 1","prod @26 @26 1","cos 1 @39","prod @44 @44 1","sum 0 @43 @42","prod @46 @45 1","sum @47 @42 0","sqrt @48","prod @26 @26 @49","cos @50 @39","sin @50 @39","prod @26 @51 1","prod @26 @52 -1","atan2 @53 @54","cos 1 @41","prod @56 @56 1","prod @46 @57 1","sum @58 @42 0","sqrt @59","prod @26 @26 @60","cos @61 @41","sin @61 @41","prod @26 @62 1","prod @26 @63 -1","atan2 @64 @65","sum 0 @66 @55","sum 0 @67 23592960","if @67 @68 @67","sum 23592960 @69 0","if 5400000 @69 @70","sum 0 @36 @51","sum 0 @33 @52","prod 10800000 65536 60000","prod 5400000 65536 60000","sum @39 @40 0","prod @26 @26 1","prod @26 @26 1","cos 1 @39","prod @44 @44 1","sum 0 @43 @42","prod @46 @45 1","sum @47 @42 0","sqrt @48","prod @26 @26 @49","cos @50 @39","sin @50 @39","prod @26 @51 1","prod @26 @52 -1","atan2 @53 @54","cos 1 @41","prod @56 @56 1","prod @46 @57 1","sum @58 @42 0","sqrt @59","prod @26 @26 @60","cos @61 @41","sin @61 @41","prod @26 @62 1","prod @26 @63 -1","atan2 @64 @65","sum 0 @66 @55","sum 0 @67 23592960","if @67 @68 @67","sum 23592960 @69 0","if 5400000 @69 @70","sum 0 @36 @51","sum 0 @33 @52","prod 16200000 65536 60000","prod -5400000 65536 60000","sum @74 @75 0","prod @28 @28 1","prod @28 @28 1","cos 1 @74","prod @79 @79 1","sum 0 @78 @77","prod @81 @80 1","sum @82 @77 0","sqrt @83","prod @28 @28 @84","cos @85 @74","sin @85 @74","prod @28 @86 1","prod @28 @87 -1","atan2 @88 @89","cos 1 @76","prod @91 @91 1","prod @81 @92 1","sum @93 @77 0","sqrt @94","prod @28 @28 @95","cos @96 @76","sin @96 @76","prod @28 @97 1","prod @28 @98 -1","atan2 @99 @100","sum 0 @101 @90","sum 0 @102 23592960","if @102 @103 @102","sum 23592960 @104 0","if -5400000 @104 @105","sum 0 @29 @86","sum 0 @31 @87"});
                break;

            case 409 :
                AutoShapeDefaultsPropertyParser.setAdjustValues(shape, adjustValueMap.get(409));
                AutoShapeDefaultsPropertyParser.setPath(shape, pathValueMap.get(409));
                // This case sets no text box rect either. #4 is held between @17, which is derived
                // from the clamped #2 and #0, and 100000, so its lower bound is not zero.
                AutoShapeDefaultsPropertyParser.setFormulas(shape, new String[]{"sum 0 0 #1","sum #1 0 25000","if @1 25000 #1","if @0 0 @2","prod @3 2 1","sum 0 0 #0","sum #0 0 @4","if @6 @4 #0","if @5 0 @7","prod @8 @48 height","sum 100000 0 @9","prod @10 height @48","sum 0 0 #2","sum #2 0 @11","if @13 @11 #2","if @12 0 @14","sum @15 @8 0","prod @16 @48 height","sum @17 0 #4","sum #4 0 100000","if @19 100000 #4","if @18 @17 @20","prod @48 @8 100000","prod @48 @3 100000","prod @22 1 2","sum @23 0 @24","prod height @21 100000","prod @48 @15 100000","sum @26 0 @27","sum width 0 @25","prod @29 1 2","min @30 @28","prod @31 100000 @48","sum 0 0 #3","sum #3 0 @32","if @34 @32 #3","if @33 0 @35","prod @48 @36 100000","sum @37 0 @22","max @38 0","sum @22 @39 0","sum width 0 @23","sum @41 0 @23","sum @42 @25 0","sum @29 0 @37","sum @43 0 @39","sum @22 @43 0","prod @46 1 2","min width height","val topLeft","val width","val height","prod 10800000 65536 60000","prod 5400000 65536 60000","sum @52 @53 0","prod @37 @37 1","prod @37 @37 1","cos 1 @52","prod @57 @57 1","sum 0 @56 @55","prod @59 @58 1","sum @60 @55 0","sqrt @61","prod @37 @37 @62","cos @63 @52","sin @63 @52","prod @37 @64 1","prod @37 @65 -1","atan2 @66 @67","cos 1 @54","prod @69 @69 1","prod @59 @70 1","sum @71 @55 0","sqrt @72","prod @37 @37 @73","cos @74 @54","sin @74 @54","prod @37 @75 1","prod @37 @76 -1","atan2 @77 @78","sum 0 @79 @68","sum 0 @80 23592960","if @80 @81 @80","sum 23592960 @82 0","if 5400000 @82 @83","sum 0 @49 @64","sum 0 @37 @65","prod 16200000 65536 60000","prod 5400000 65536 60000","sum @87 @88 0","prod @37 @37 1","prod @37 @37 1","cos 1 @87","prod @92 @92 1","sum 0 @91 @90","prod @94 @93 1","sum @95 @90 0","sqrt @96","prod @37 @37 @97","cos @98 @87","sin @98 @87","prod @37 @99 1","prod @37 @100 -1","atan2 @101 @102","cos 1 @89","prod @104 @104 1","prod @94 @105 1","sum @106 @90 0","sqrt @107","prod @37 @37 @108","cos @109 @89","sin @109 @89","prod @37 @110 1","prod @37 @111 -1","atan2 @112 @113","sum 0 @114 @103","sum 0 @115 23592960","if @115 @116 @115","sum 23592960 @117 0","if 5400000 @117 @118","sum 0 @44 @99","sum 0 @49 @100","prod 0 65536 60000","prod -5400000 65536 60000","sum @122 @123 0","prod @39 @39 1","prod @39 @39 1","cos 1 @122","prod @127 @127 1","sum 0 @126 @125","prod @129 @128 1","sum @130 @125 0","sqrt @131","prod @39 @39 @132","cos @133 @122","sin @133 @122","prod @39 @134 1","prod @39 @135 -1","atan2 @136 @137","cos 1 @124","prod @139 @139 1","prod @129 @140 1","sum @141 @125 0","sqrt @142","prod @39 @39 @143","cos @144 @124","sin @144 @124","prod @39 @145 1","prod @39 @146 -1","atan2 @147 @148","sum 0 @149 @138","sum 0 @150 23592960","if @150 @151 @150","sum 23592960 @152 0","if -5400000 @152 @153","sum 0 @43 @134","sum 0 @40 @135","prod 16200000 65536 60000","prod -5400000 65536 60000","sum @157 @158 0","prod @39 @39 1","prod @39 @39 1","cos 1 @157","prod @162 @162 1","sum 0 @161 @160","prod @164 @163 1","sum @165 @160 0","sqrt @166","prod @39 @39 @167","cos @168 @157","sin @168 @157","prod @39 @169 1","prod @39 @170 -1","atan2 @171 @172","cos 1 @159","prod @174 @174 1","prod @164 @175 1","sum @176 @160 0","sqrt @177","prod @39 @39 @178","cos @179 @159","sin @179 @159","prod @39 @180 1","prod @39 @181 -1","atan2 @182 @183","sum 0 @184 @173","sum 0 @185 23592960","if @185 @186 @185","sum 23592960 @187 0","if -5400000 @187 @188","sum 0 @40 @169","sum 0 @22 @170"});
                break;

            case 410 :
                AutoShapeDefaultsPropertyParser.setAdjustValues(shape, adjustValueMap.get(410));
                AutoShapeDefaultsPropertyParser.setPath(shape, pathValueMap.get(410));
                AutoShapeDefaultsPropertyParser.setFormulas(shape, new String[]{"sum 0 0 #1","sum #1 0 50000","if @1 50000 #1","if @0 0 @2","prod @3 2 1","sum 0 0 #0","sum #0 0 @4","if @6 @4 #0","if @5 0 @7","sum 100000 0 @4","sum 0 0 #2","sum #2 0 @9","if @11 @9 #2","if @10 0 @12","prod @31 @13 100000","prod @31 @3 50000","sum @33 0 @15","sum @34 0 @15","prod @31 @3 100000","sum @33 0 @18","sum @34 0 @18","prod @31 @8 200000","sum @19 0 @21","sum @19 @21 0","sum @20 0 @21","sum @20 @21 0","prod @21 @14 @18","sum @14 @23 0","prod @27 1 2","sum @14 @25 0","prod @29 1 2","min width height","val topLeft","val width","val height"});
                AutoShapeDefaultsPropertyParser.setTextBoxRect(shape, "@26,@24,@19,@25");
                break;

            case 411 :
                AutoShapeDefaultsPropertyParser.setAdjustValues(shape, adjustValueMap.get(411));
                AutoShapeDefaultsPropertyParser.setPath(shape, pathValueMap.get(411));
                AutoShapeDefaultsPropertyParser.setFormulas(shape, new String[]{"sum 0 0 #0","sum #0 0 50000","if @1 50000 #0","if @0 0 @2","sum 0 0 #1","sum #1 0 50000","if @5 50000 #1","if @4 0 @6","sum 0 0 #2","sum #2 0 50000","if @9 50000 #2","if @8 0 @10","prod @27 @11 100000","prod @27 @7 50000","sum @29 0 @13","prod @27 @7 100000","sum @29 0 @15","prod @27 @3 200000","sum @16 0 @17","sum @16 @17 0","prod @27 @3 100000","sum @30 0 @20","prod @19 1 2","sum @21 @30 0","prod @23 1 2","sum @12 @30 0","prod @25 1 2","min width height","val topLeft","val width","val height"});
                AutoShapeDefaultsPropertyParser.setTextBoxRect(shape, "@28,@21,@19,@30");
                break;

            case 412 :
                AutoShapeDefaultsPropertyParser.setAdjustValues(shape, adjustValueMap.get(412));
                AutoShapeDefaultsPropertyParser.setPath(shape, pathValueMap.get(412));
                AutoShapeDefaultsPropertyParser.setFormulas(shape, new String[]{"prod 84375 width @17","sum 0 0 #0","sum #0 0 100000","if @2 100000 #0","if @1 0 @3","sum 0 0 #1","sum #1 0 @0","if @6 @0 #1","if @5 0 @7","prod @17 5 32","prod @17 @8 100000","sum width 0 @10","prod height @4 200000","sum @18 0 @12","sum @18 @12 0","prod @12 @10 @18","sum width 0 @15","min width height","prod height 1 2","val topLeft","val width","val height","prod @17 1 8","prod @17 1 16","prod @17 1 32"});
                AutoShapeDefaultsPropertyParser.setTextBoxRect(shape, "@9,@13,@16,@14");
                break;

            case 413 :
                AutoShapeDefaultsPropertyParser.setAdjustValues(shape, adjustValueMap.get(413));
                AutoShapeDefaultsPropertyParser.setPath(shape, pathValueMap.get(413));
                AutoShapeDefaultsPropertyParser.setFormulas(shape, new String[]{"prod 100000 width @16","sum 0 0 #0","sum #0 0 100000","if @2 100000 #0","if @1 0 @3","sum 0 0 #1","sum #1 0 @0","if @6 @0 #1","if @5 0 @7","prod @16 @8 100000","sum width 0 @9","prod height @4 200000","sum @17 0 @11","sum @17 @11 0","prod @11 @9 @17","sum width 0 @14","min width height","prod height 1 2","val topLeft","val width","val height"});
                AutoShapeDefaultsPropertyParser.setTextBoxRect(shape, "@14,@12,@15,@13");
                break;

            case 414 :
                AutoShapeDefaultsPropertyParser.setAdjustValues(shape, adjustValueMap.get(414));
                AutoShapeDefaultsPropertyParser.setPath(shape, pathValueMap.get(414));
                // @10 = 100000·width/@31 caps #2. @16, which is 100000 minus #2 taken as a share
                // of width, bounds #3. For width 400 and height 200, #2 ≤ 200000, and #2 = 100000
                // gives @15 = 50000, so #3 ≤ 50000. The text box uses @33 (topLeft) for both left
                // and top.
                AutoShapeDefaultsPropertyParser.setFormulas(shape, new String[]{"prod 50000 height @31","sum 0 0 #1","sum #1 0 @0","if @2 @0 #1","if @1 0 @3","prod @4 2 1","sum 0 0 #0","sum #0 0 @5","if @7 @5 #0","if @6 0 @8","prod 100000 width @31","sum 0 0 #2","sum #2 0 @10","if @12 @10 #2","if @11 0 @13","prod @14 @31 width","sum 100000 0 @15","sum 0 0 #3","sum #3 0 @16","if @18 @16 #3","if @17 0 @19","prod @31 @4 100000","prod @31 @9 200000","sum @32 0 @21","sum @32 0 @22","sum @32 @22 0","sum @32 @21 0","prod @31 @14 100000","sum width 0 @27","prod width @20 100000","prod @29 1 2","min width height","prod height 1 2","val topLeft","val width","val height"});
                AutoShapeDefaultsPropertyParser.setTextBoxRect(shape, "@33,@33,@29,@35");
                break;

            case 415 :
                AutoShapeDefaultsPropertyParser.setAdjustValues(shape, adjustValueMap.get(415));
                AutoShapeDefaultsPropertyParser.setPath(shape, pathValueMap.get(415));
                AutoShapeDefaultsPropertyParser.setFormulas(shape, new String[]{"prod 50000 width @31","sum 0 0 #1","sum #1 0 @0","if @2 @0 #1","if @1 0 @3","prod @4 2 1","sum 0 0 #0","sum #0 0 @5","if @7 @5 #0","if @6 0 @8","prod 100000 height @31","sum 0 0 #2","sum #2 0 @10","if @12 @10 #2","if @11 0 @13","prod @14 @31 height","sum 100000 0 @15","sum 0 0 #3","sum #3 0 @16","if @18 @16 #3","if @17 0 @19","prod @31 @4 100000","prod @31 @9 200000","sum @32 0 @21","sum @32 0 @22","sum @32 @22 0","sum @32 @21 0","prod @31 @14 100000","sum height 0 @27","prod height @20 100000","prod @29 1 2","min width height","prod width 1 2","val topLeft","val width","val height"});
                AutoShapeDefaultsPropertyParser.setTextBoxRect(shape, "@33,@33,@34,@29");
                break;

            case 416 :
                AutoShapeDefaultsPropertyParser.setAdjustValues(shape, adjustValueMap.get(416));
                AutoShapeDefaultsPropertyParser.setPath(shape, pathValueMap.get(416));
                AutoShapeDefaultsPropertyParser.setFormulas(shape, new String[]{"prod 50000 height @32","sum 0 0 #1","sum #1 0 @0","if @2 @0 #1","if @1 0 @3","prod @4 2 1","sum 0 0 #0","sum #0 0 @5","if @7 @5 #0","if @6 0 @8","prod 100000 width @32","sum 0 0 #2","sum #2 0 @10","if @12 @10 #2","if @11 0 @13","prod @14 @32 width","sum 100000 0 @15","sum 0 0 #3","sum #3 0 @16","if @18 @16 #3","if @17 0 @19","prod @32 @4 100000","prod @32 @9 200000","sum @33 0 @21","sum @33 0 @22","sum @33 @22 0","sum @33 @21 0","prod @32 @14 100000","prod width @20 100000","sum width 0 @28","sum @29 width 0","prod @30 1 2","min width height","prod height 1 2","val topLeft","val width","val height"});
                AutoShapeDefaultsPropertyParser.setTextBoxRect(shape, "@29,@34,@35,@36");
                break;

            case 417 :
                AutoShapeDefaultsPropertyParser.setAdjustValues(shape, adjustValueMap.get(417));
                AutoShapeDefaultsPropertyParser.setPath(shape, pathValueMap.get(417));
                AutoShapeDefaultsPropertyParser.setFormulas(shape, new String[]{"prod 50000 width @32","sum 0 0 #1","sum #1 0 @0","if @2 @0 #1","if @1 0 @3","prod @4 2 1","sum 0 0 #0","sum #0 0 @5","if @7 @5 #0","if @6 0 @8","prod 100000 height @32","sum 0 0 #2","sum #2 0 @10","if @12 @10 #2","if @11 0 @13","prod @14 @32 height","sum 100000 0 @15","sum 0 0 #3","sum #3 0 @16","if @18 @16 #3","if @17 0 @19","prod @32 @4 100000","prod @32 @9 200000","sum @33 0 @21","sum @33 0 @22","sum @33 @22 0","sum @33 @21 0","prod @32 @14 100000","prod height @20 100000","sum height 0 @28","sum @29 height 0","prod @30 1 2","min width height","prod width 1 2","val topLeft","val width","val height"});
                AutoShapeDefaultsPropertyParser.setTextBoxRect(shape, "@34,@29,@35,@36");
                break;

            case 418 :
                AutoShapeDefaultsPropertyParser.setAdjustValues(shape, adjustValueMap.get(418));
                AutoShapeDefaultsPropertyParser.setPath(shape, pathValueMap.get(418));
                // @15 divides by @37, half the width, which sits after the val entries.
                AutoShapeDefaultsPropertyParser.setFormulas(shape, new String[]{"prod 50000 height @32","sum 0 0 #1","sum #1 0 @0","if @2 @0 #1","if @1 0 @3","prod @4 2 1","sum 0 0 #0","sum #0 0 @5","if @7 @5 #0","if @6 0 @8","prod 50000 width @32","sum 0 0 #2","sum #2 0 @10","if @12 @10 #2","if @11 0 @13","prod @14 @32 @37","sum 100000 0 @15","sum 0 0 #3","sum #3 0 @16","if @18 @16 #3","if @17 0 @19","prod @32 @4 100000","prod @32 @9 200000","sum @33 0 @21","sum @33 0 @22","sum @33 @22 0","sum @33 @21 0","prod @32 @14 100000","sum width 0 @27","prod width @20 200000","sum @37 0 @29","sum @37 @29 0","min width height","prod height 1 2","val topLeft","val width","val height","prod width 1 2"});
                AutoShapeDefaultsPropertyParser.setTextBoxRect(shape, "@30,@34,@31,@36");
                break;

            case 419 :
                AutoShapeDefaultsPropertyParser.setAdjustValues(shape, adjustValueMap.get(419));
                AutoShapeDefaultsPropertyParser.setPath(shape, pathValueMap.get(419));
                AutoShapeDefaultsPropertyParser.setFormulas(shape, new String[]{"prod 50000 width @32","sum 0 0 #1","sum #1 0 @0","if @2 @0 #1","if @1 0 @3","prod @4 2 1","sum 0 0 #0","sum #0 0 @5","if @7 @5 #0","if @6 0 @8","prod 50000 height @32","sum 0 0 #2","sum #2 0 @10","if @12 @10 #2","if @11 0 @13","prod @14 @32 @33","sum 100000 0 @15","sum 0 0 #3","sum #3 0 @16","if @18 @16 #3","if @17 0 @19","prod @32 @4 100000","prod @32 @9 200000","sum @37 0 @21","sum @37 0 @22","sum @37 @22 0","sum @37 @21 0","prod @32 @14 100000","sum height 0 @27","prod height @20 200000","sum @33 0 @29","sum @33 @29 0","min width height","prod height 1 2","val topLeft","val width","val height","prod width 1 2"});
                AutoShapeDefaultsPropertyParser.setTextBoxRect(shape, "@34,@30,@35,@31");
                break;

            case 420 :
                AutoShapeDefaultsPropertyParser.setAdjustValues(shape, adjustValueMap.get(420));
                AutoShapeDefaultsPropertyParser.setPath(shape, pathValueMap.get(420));
                // #2 is bounded by 50000 − @3 and then doubled. #3 is held between @8 (the clamped
                // #0) and @15, so its lower bound is not zero.
                AutoShapeDefaultsPropertyParser.setFormulas(shape, new String[]{"sum 0 0 #1","sum #1 0 50000","if @1 50000 #1","if @0 0 @2","prod @3 2 1","sum 0 0 #0","sum #0 0 @4","if @6 @4 #0","if @5 0 @7","sum 50000 0 @3","sum 0 0 #2","sum #2 0 @9","if @11 @9 #2","if @10 0 @12","prod @13 2 1","sum 100000 0 @14","sum @8 0 #3","sum #3 0 @15","if @17 @15 #3","if @16 @8 @18","prod @39 @3 100000","prod @39 @8 200000","prod @39 @13 100000","prod width @19 200000","prod height @19 200000","sum width 0 @22","sum @40 0 @23","sum @40 @23 0","sum @40 0 @20","sum @40 @20 0","sum @40 0 @21","sum @40 @21 0","sum height 0 @22","sum @41 0 @24","sum @41 @24 0","sum @41 0 @20","sum @41 @20 0","sum @41 0 @21","sum @41 @21 0","min width height","prod width 1 2","prod height 1 2","val topLeft","val width","val height"});
                AutoShapeDefaultsPropertyParser.setTextBoxRect(shape, "@26,@33,@27,@34");
                break;

            case 421 :
                AutoShapeDefaultsPropertyParser.setAdjustValues(shape, adjustValueMap.get(421));
                AutoShapeDefaultsPropertyParser.setPath(shape, pathValueMap.get(421));
                // #0 and #1 are the start and end angles in 60000ths of a degree, pinned to
                // 0..21599999 so neither reaches a full turn. The swing @14 is end − start, plus
                // 21600000 when that is not positive. Start 20000000 and end 1000000 give 2600000,
                // and equal angles give a full 21600000. @15 is its negation. The text box edges
                // test whether the arc passes 0°, 90°, 180° or 270°. @51 is the distance from
                // start to 0°, and when the swing exceeds it the right edge becomes width;
                // otherwise the edge is the larger x of the arc end points. 90° sets the bottom to
                // height, while 180° and 270° set the left and top to topLeft.
                AutoShapeDefaultsPropertyParser.setFormulas(shape, new String[]{"sum 0 0 #0","sum #0 0 21599999","if @1 21599999 #0","if @0 0 @2","sum 0 0 #1","sum #1 0 21599999","if @5 21599999 #1","if @4 0 @6","sum 0 0 #2","sum #2 0 50000","if @9 50000 #2","if @8 0 @10","sum @7 0 @3","sum @12 21600000 0","if @12 @12 @13","sum 0 0 @14","prod @3 65536 60000","sin @94 @16","prod @3 65536 60000","cos @95 @18","prod @7 65536 60000","sin @94 @20","prod @7 65536 60000","cos @95 @22","cosatan2 @94 @19 @17","sinatan2 @95 @19 @17","cosatan2 @94 @23 @21","sinatan2 @95 @23 @21","sum @94 @24 0","sum @95 @25 0","sum @94 @26 0","sum @95 @27 0","prod @93 @11 100000","sum @94 0 @32","sum @95 0 @32","prod @7 65536 60000","sin @33 @35","prod @7 65536 60000","cos @34 @37","prod @3 65536 60000","sin @33 @39","prod @3 65536 60000","cos @34 @41","cosatan2 @33 @38 @36","sinatan2 @34 @38 @36","cosatan2 @33 @42 @40","sinatan2 @34 @42 @40","sum @94 @43 0","sum @95 @44 0","sum @94 @45 0","sum @95 @46 0","sum 21600000 0 @3","sum @14 0 @51","max @28 @47","max @30 @49","max @53 @54","if @52 width @55","sum 5400000 0 @3","sum 27000000 0 @3","if @57 @57 @58","sum @14 0 @59","max @29 @48","max @31 @50","max @61 @62","if @60 height @63","sum 10800000 0 @3","sum 32400000 0 @3","if @65 @65 @66","sum @14 0 @67","min @28 @47","min @30 @49","min @69 @70","if @68 topLeft @71","sum 16200000 0 @3","sum 37800000 0 @3","if @73 @73 @74","sum @14 0 @75","min @29 @48","min @31 @50","min @77 @78","if @76 topLeft @79","sum @28 @49 0","prod @81 1 2","sum @29 @50 0","prod @83 1 2","sum @30 @47 0","prod @85 1 2","sum @31 @48 0","prod @87 1 2","sum @3 0 5400000","sum @7 5400000 0","sum @89 90 0","prod @91 1 2","min width height","prod width 1 2","prod height 1 2","prod @3 65536 60000","prod @14 65536 60000","sum @96 @97 0","prod @94 @94 1","prod @95 @95 1","cos 1 @96","prod @101 @101 1","sum 0 @100 @99","prod @103 @102 1","sum @104 @99 0","sqrt @105","prod @94 @95 @106","cos @107 @96","sin @107 @96","prod @94 @108 1","prod @95 @109 -1","atan2 @110 @111","cos 1 @98","prod @113 @113 1","prod @103 @114 1","sum @115 @99 0","sqrt @116","prod @94 @95 @117","cos @118 @98","sin @118 @98","prod @94 @119 1","prod @95 @120 -1","atan2 @121 @122","sum 0 @123 @112","sum 0 @124 23592960","if @124 @125 @124","sum 23592960 @126 0","if @14 @126 @127","sum 0 @28 @108","sum 0 @29 @109","prod @7 65536 60000","prod @15 65536 60000","sum @131 @132 0","prod @33 @33 1","prod @34 @34 1","cos 1 @131","prod @136 @136 1","sum 0 @135 @134","prod @138 @137 1","sum @139 @134 0","sqrt @140","prod @33 @34 @141","cos @142 @131","sin @142 @131","prod @33 @143 1","prod @34 @144 -1","atan2 @145 @146","cos 1 @133","prod @148 @148 1","prod @138 @149 1","sum @150 @134 0","sqrt @151","prod @33 @34 @152","cos @153 @133","sin @153 @133","prod @33 @154 1","prod @34 @155 -1","atan2 @156 @157","sum 0 @158 @147","sum 0 @159 23592960","if @159 @160 @159","sum 23592960 @161 0","if @15 @161 @162","sum 0 @47 @143","sum 0 @48 @144"});
                AutoShapeDefaultsPropertyParser.setTextBoxRect(shape, "@72,@80,@56,@64");
                break;

            case 422 :
                AutoShapeDefaultsPropertyParser.setAdjustValues(shape, adjustValueMap.get(422));
                AutoShapeDefaultsPropertyParser.setPath(shape, pathValueMap.get(422));
                // #2 is pinned to 1..21599999, so its lower bound is 1, not 0. atan2 results come
                // back in 65536ths and are scaled by 60000/65536. A result that is not positive
                // gets 21600000 added, so 0 becomes a full turn. "max @111 0" keeps the
                // square-root argument from dropping below zero. "if @114 -1 1" yields −1 when
                // @102 is negative and 1 otherwise. "mod a b 0" is √(a² + b²).
                AutoShapeDefaultsPropertyParser.setFormulas(shape, new String[]{"sum 0 0 #4","sum #4 0 25000","if @1 25000 #4","if @0 0 @2","prod @3 2 1","sum 0 0 #0","sum #0 0 @4","if @6 @4 #0","if @5 0 @7","sum 1 0 #2","sum #2 0 21599999","if @10 21599999 #2","if @9 1 @11","sum 0 0 #3","sum #3 0 21599999","if @14 21599999 #3","if @13 0 @15","prod @229 @8 100000","prod @229 @3 100000","prod @17 1 2","sum @230 @19 @18","sum @231 @19 @18","sum @20 0 @17","sum @21 0 @17","sum @22 @19 0","sum @23 @19 0","prod @12 65536 60000","sin @24 @26","prod @12 65536 60000","cos @25 @28","cosatan2 @24 @29 @27","sinatan2 @25 @29 @27","sum @230 @30 0","sum @231 @31 0","min @22 @23","prod @30 @30 1","prod @31 @31 1","prod @34 @34 1","sum @35 0 @37","sum @36 0 @37","prod @38 @39 @35","prod @40 1 @36","sum 1 0 @41","sqrt @42","prod @38 1 @30","prod @44 1 @31","sum 1 @43 0","prod @46 1 @45","atan2 1 @47","prod @48 60000 65536","sum @49 21600000 0","if @49 @49 @50","sum @51 0 @12","sum @52 21600000 0","if @52 @52 @53","sum @54 0 10800000","sum @54 0 21600000","if @55 @56 @54","abs @57","sum 0 0 #1","sum #1 0 @58","if @60 @58 #1","if @59 0 @61","sum @12 @62 0","prod @63 65536 60000","sin @24 @64","prod @63 65536 60000","cos @25 @66","cosatan2 @24 @67 @65","sinatan2 @25 @67 @65","sum @230 @68 0","sum @231 @69 0","prod @16 65536 60000","sin @20 @72","prod @16 65536 60000","cos @21 @74","cosatan2 @20 @75 @73","sinatan2 @21 @75 @73","sum @230 @76 0","sum @231 @77 0","prod @63 65536 60000","cos @18 @80","prod @63 65536 60000","sin @18 @82","sum @32 @81 0","sum @33 @83 0","prod @63 65536 60000","cos @18 @86","prod @63 65536 60000","sin @18 @88","sum @32 0 @87 0","sum @33 0 @89 0","sum @90 0 @230","sum @91 0 @231","sum @84 0 @230","sum @85 0 @231","min @20 @21","prod @92 @96 @20","prod @93 @96 @21","prod @94 @96 @20","prod @95 @96 @21","sum @99 0 @97","sum @100 0 @98","mod @101 @102 0","prod @97 @100 1","prod @99 @98 1","sum @104 0 @105","prod @96 @96 1","prod @103 @103 1","prod @107 @108 1","prod @106 @106 1","sum @109 0 @110","max @111 0","sqrt @112","prod @102 -1 1","if @114 -1 1","prod @115 @101 1","prod @116 @113 1","prod @106 @102 1","sum @118 @117 0","prod @119 1 @108","sum @118 0 @117","prod @121 1 @108","abs @102","prod @123 @113 1","prod @106 @101 -1","sum @125 @124 0","prod @126 1 @108","sum @125 0 @124","prod @128 1 @108","sum @99 0 @120","sum @99 0 @122","sum @100 0 @127","sum @100 0 @129","mod @130 @132 0","mod @131 @133 0","sum @135 0 @134","if @136 @120 @122","if @136 @127 @129","prod @137 @20 @96","prod @138 @21 @96","sum @230 @139 0","sum @231 @140 0","prod @92 @34 @22","prod @93 @34 @23","prod @94 @34 @22","prod @95 @34 @23","sum @145 0 @143","sum @146 0 @144","mod @147 @148 0","prod @143 @146 1","prod @145 @144 1","sum @150 0 @151","prod @34 @34 1","prod @149 @149 1","prod @153 @154 1","prod @152 @152 1","sum @155 0 @156","max @157 0","sqrt @158","prod @115 @147 1","prod @160 @159 1","prod @152 @148 1","sum @162 @161 0","prod @163 1 @154","sum @162 0 @161","prod @165 1 @154","abs @148","prod @167 @159 1","prod @152 @147 -1","sum @169 @168 0","prod @170 1 @154","sum @169 0 @168","prod @172 1 @154","sum @143 0 @164","sum @143 0 @166","sum @144 0 @171","sum @144 0 @173","mod @174 @176 0","mod @175 @177 0","sum @179 0 @178","if @180 @164 @166","if @180 @171 @173","prod @181 @22 @34","prod @182 @23 @34","sum @230 @183 0","sum @231 @184 0","atan2 @183 @184","prod @187 60000 65536","sum @188 21600000 0","if @188 @188 @189","sum @16 0 @190","sum @191 0 21600000","if @191 @192 @191","sum @141 0 @185","sum @142 0 @186","mod @194 @195 0","prod @196 1 2","sum @197 0 @18","if @198 @141 @84","if @198 @142 @85","if @198 @185 @90","if @198 @186 @91","atan2 @139 @140","prod @203 60000 65536","sum @204 21600000 0","if @204 @204 @205","sum @206 0 @16","sum @207 21600000 0","if @207 @207 @208","prod @16 65536 60000","sin @24 @210","prod @16 65536 60000","cos @25 @212","cosatan2 @24 @213 @211","sinatan2 @25 @213 @211","sum @230 @214 0","sum @231 @215 0","sum @16 0 5400000","sum @63 5400000 0","sum @63 10800000 0","prod 2700000 65536 60000","cos @20 @221","prod 2700000 65536 60000","sin @21 @223","sum @230 0 @222","sum @230 @222 0","sum @231 0 @224","sum @231 @224 0","min width height","prod width 1 2","prod height 1 2","prod @16 65536 60000","prod @209 65536 60000","sum @232 @233 0","prod @20 @20 1","prod @21 @21 1","cos 1 @232","prod @237 @237 1","sum 0 @236 @235","prod @239 @238 1","sum @240 @235 0","sqrt @241","prod @20 @21 @242","cos @243 @232","sin @243 @232","prod @20 @244 1","prod @21 @245 -1","atan2 @246 @247","cos 1 @234","prod @249 @249 1","prod @239 @250 1","sum @251 @235 0","sqrt @252","prod @20 @21 @253","cos @254 @234","sin @254 @234","prod @20 @255 1","prod @21 @256 -1","atan2 @257 @258","sum 0 @259 @248","sum 0 @260 23592960","if @260 @261 @260","sum 23592960 @262 0","if @209 @262 @263","sum 0 @78 @244","sum 0 @79 @245","prod @190 65536 60000","prod @193 65536 60000","sum @267 @268 0","prod @22 @22 1","prod @23 @23 1","cos 1 @267","prod @272 @272 1","sum 0 @271 @270","prod @274 @273 1","sum @275 @270 0","sqrt @276","prod @22 @23 @277","cos @278 @267","sin @278 @267","prod @22 @279 1","prod @23 @280 -1","atan2 @281 @282","cos 1 @269","prod @284 @284 1","prod @274 @285 1","sum @286 @270 0","sqrt @287","prod @22 @23 @288","cos @289 @269","sin @289 @269","prod @22 @290 1","prod @23 @291 -1","atan2 @292 @293","sum 0 @294 @283","sum 0 @295 23592960","if @295 @296 @295","sum 23592960 @297 0","if @193 @297 @298","sum 0 @185 @279","sum 0 @186 @280"});
                AutoShapeDefaultsPropertyParser.setTextBoxRect(shape, "@225,@227,@226,@228");
                break;

            case 423 :
                AutoShapeDefaultsPropertyParser.setAdjustValues(shape, adjustValueMap.get(423));
                AutoShapeDefaultsPropertyParser.setPath(shape, pathValueMap.get(423));
                // Only #0 is used, pinned to 0..100000. For width 400 and #0 = 50000, @4 = 100 and
                // @6 = @4 + width/2 = 300, so the text box spans 100..300.
                AutoShapeDefaultsPropertyParser.setFormulas(shape, new String[]{"sum 0 0 #0","sum #0 0 100000","if @1 100000 #0","if @0 0 @2","prod width @3 200000","prod width @3 100000","sum @4 @7 0","prod width 1 2","val topLeft","val width","val height","prod height 1 2"});
                AutoShapeDefaultsPropertyParser.setTextBoxRect(shape, "@4,@11,@6,@10");
                break;

            case 424 :
                AutoShapeDefaultsPropertyParser.setAdjustValues(shape, adjustValueMap.get(424));
                AutoShapeDefaultsPropertyParser.setPath(shape, pathValueMap.get(424));
                // Unlike 421, these angles are already in 65536ths. The clamps stop at 23592959,
                // one below 360·65536, and "prod @3 60000 60000" leaves the value unchanged. The
                // quadrant constants are 5898240 (90°), 11796480 (180°) and 17694720 (270°); the
                // same values plus 23592960 cover the wrapped case. Right and bottom fall back to
                // bottomRight rather than width and height.
                AutoShapeDefaultsPropertyParser.setFormulas(shape, new String[]{"sum 0 0 #0","sum #0 0 23592959","if @1 23592959 #0","if @0 0 @2","sum 0 0 #1","sum #1 0 23592959","if @5 23592959 #1","if @4 0 @6","sum @7 0 @3","sum @8 23592960 0","if @8 @8 @9","sin @49 @3","cos @50 @3","cosatan2 @49 @12 @11","sinatan2 @50 @12 @11","sin @49 @7","cos @50 @7","cosatan2 @49 @16 @15","sinatan2 @50 @16 @15","sum @49 @13 0","sum @50 @14 0","sum @49 @17 0","sum @50 @18 0","sum 23592960 0 @3","sum @10 0 @23","max @19 @21","if @24 bottomRight @25","sum 5898240 0 @3","sum 29491200 0 @3","if @27 @27 @28","sum @10 0 @29","max @20 @22","if @30 bottomRight @31","sum 11796480 0 @3","sum 35389440 0 @3","if @33 @33 @34","sum @10 0 @35","min @19 @21","if @36 topLeft @37","sum 17694720 0 @3","sum 41287680 0 @3","if @39 @39 @40","sum @10 0 @41","min @20 @22","if @42 topLeft @43","sum @3 0 5898240","sum @7 5898240 0","sum @45 @46 0","prod @47 1 2","mid topLeft width","mid topLeft height","prod @3 60000 60000","prod @10 60000 60000","sum @51 @52 0","prod @49 @49 1","prod @50 @50 1","cos 1 @51","prod @56 @56 1","sum 0 @55 @54","prod @58 @57 1","sum @59 @54 0","sqrt @60","prod @49 @50 @61","cos @62 @51","sin @62 @51","prod @49 @63 1","prod @50 @64 -1","atan2 @65 @66","cos 1 @53","prod @68 @68 1","prod @58 @69 1","sum @70 @54 0","sqrt @71","prod @49 @50 @72","cos @73 @53","sin @73 @53","prod @49 @74 1","prod @50 @75 -1","atan2 @76 @77","sum 0 @78 @67","sum 0 @79 23592960","if @79 @80 @79","sum 23592960 @81 0","if @10 @81 @82","sum 0 @19 @63","sum 0 @20 @64"});
                AutoShapeDefaultsPropertyParser.setTextBoxRect(shape, "@38,@44,@26,@32");
                break;

            case 425 :
                AutoShapeDefaultsPropertyParser.setAdjustValues(shape, adjustValueMap.get(425));
                AutoShapeDefaultsPropertyParser.setPath(shape, pathValueMap.get(425));
                // @0 = 100000·width/@10 caps #0, so @5 = @10·#0/100000 never exceeds width. For
                // width 300 and height 100, #0 ≤ 300000, and #0 = 150000 gives @5 = 150.
                AutoShapeDefaultsPropertyParser.setFormulas(shape, new String[]{"prod 100000 width @10","sum 0 0 #0","sum #0 0 @0","if @2 @0 #0","if @1 0 @3","prod @10 @4 100000","sum @12 0 @5","sum @6 @12 0","prod @7 1 2","prod @6 1 2","min width height","val topLeft","val width","val height","prod height 1 2"});
                AutoShapeDefaultsPropertyParser.setTextBoxRect(shape, "@11,@11,@8,@13");
                break;

            case 426 :
                AutoShapeDefaultsPropertyParser.setAdjustValues(shape, adjustValueMap.get(426));
                AutoShapeDefaultsPropertyParser.setPath(shape, pathValueMap.get(426));
                // The val entries at the tail run width, height, topLeft, which differs from the
                // other cases, so @27 is width and @28 is height. Each text box side is inset by
                // (1 + 5·#0/@0)/12 of the width or height. #0 = 0 gives 1/12, and #0 at its cap @0
                // gives 6/12, which closes the box to nothing. @19 is pinned to 0..height before
                // @24 subtracts it from height.
                AutoShapeDefaultsPropertyParser.setFormulas(shape, new String[]{"prod 100000 width @25","sum 0 0 #0","sum #0 0 @0","if @2 @0 #0","if @1 0 @3","prod @25 @4 200000","prod @25 @4 100000","sum @27 0 @5","sum @27 0 @6","prod @8 1 2","sum @27 0 @9","prod @26 @4 @0","prod 5 @4 @0","sum 1 @12 0","prod @13 1 12","prod @14 width 1","prod @14 height 1","sum @27 0 @15","sum @28 0 @16","prod height @26 @6","sum 0 0 @19","sum @19 0 height","if @21 height @19","if @20 0 @22","sum @28 0 @23","min width height","prod width 1 2","val width","val height","val topLeft"});
                AutoShapeDefaultsPropertyParser.setTextBoxRect(shape, "@15,@16,@17,@18");
                break;

            case 427 :
                AutoShapeDefaultsPropertyParser.setAdjustValues(shape, adjustValueMap.get(427));
                AutoShapeDefaultsPropertyParser.setPath(shape, pathValueMap.get(427));
                // At the cap #0 = @0, the text box inset reaches one third of width (@13) and
                // height (@14). The right edge is width − @9, and the bottom is @17, val height.
                AutoShapeDefaultsPropertyParser.setFormulas(shape, new String[]{"prod 50000 width @12","sum 0 0 #0","sum #0 0 @0","if @2 @0 #0","if @1 0 @3","prod @12 @4 200000","prod @12 @4 100000","sum width 0 @6","sum width 0 @5","prod @13 @4 @0","prod @14 @4 @0","sum width 0 @9","min width height","prod width 1 3","prod height 1 3","val topLeft","val width","val height"});
                AutoShapeDefaultsPropertyParser.setTextBoxRect(shape, "@9,@10,@11,@17");
                break;

            case 428 :
                AutoShapeDefaultsPropertyParser.setAdjustValues(shape, adjustValueMap.get(428));
                AutoShapeDefaultsPropertyParser.setPath(shape, pathValueMap.get(428));
                // @8 = @6 − @5 with @6 = width − @5. When @6 is larger, the text box runs from @5
                // to @6; otherwise it falls back to topLeft and width. For width 400, @5 = 100
                // gives 100..300, while @5 = 250 gives the full width.
                AutoShapeDefaultsPropertyParser.setFormulas(shape, new String[]{"prod 100000 width @14","sum 0 0 #0","sum #0 0 @0","if @2 @0 #0","if @1 0 @3","prod @14 @4 100000","sum @12 0 @5","prod @6 1 2","sum @6 0 @5","if @8 @5 @11","if @8 @6 @12","val topLeft","val width","val height","min width height","prod height 1 2"});
                AutoShapeDefaultsPropertyParser.setTextBoxRect(shape, "@9,@11,@10,@13");
                break;

        }

        // This is the same object that was passed in, now carrying the values set above.
        return shape;
    }
}
