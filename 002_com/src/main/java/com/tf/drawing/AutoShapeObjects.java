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
}
