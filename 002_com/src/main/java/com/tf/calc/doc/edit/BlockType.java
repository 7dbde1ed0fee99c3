/*
 * Tags a run of AutoFill source values with a kind, stored as 1 to 9 or else -1, and decides when
 * two runs match. Types 1 and 3 also compare typeData.
 */
package com.tf.calc.doc.edit;

/**
 * Type of a block of values handled by AutoFill.
 */
 public class BlockType {
     public int type = -1;
    // extra data compared by equals() for types 1 and 3
    Object typeData = null;
     public boolean isMultiple = false;

    // types outside 1..9 become -1
      public BlockType(int State,Object data) {
             if (State>0 && State <=9 ) {
            this.type = State;
          } else {
            this.type = -1;
          }
         this.typeData = data;
      }

      @Override
      public final boolean equals(Object obj) {

          if(!(obj instanceof BlockType)) {
              return false;
          }
          BlockType bt = ((BlockType)obj);

        int btype = bt.type;
        Object btypeData = bt.typeData;

        if (type != btype) {
            return false;
        }

        switch (btype)
        {
        case 1:
            // Type 1 blocks match on the Integer in typeData[0], so typeData must be an Object[]
            // here.
            return (((Integer)((Object[])typeData)[0]).intValue() == ((Integer)((Object[])btypeData)[0]).intValue());
        case 3:
            // Type 3 blocks need equal strings at typeData[0] and typeData[1].
            return (((String)((Object[])typeData)[0]).compareTo(((String)((Object[])btypeData)[0])) == 0) && (((String)((Object[])typeData)[1]).compareTo(((String)((Object[])btypeData)[1])) == 0);
        case 2:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
        case 9:
          return true;
        }

          // Reached only for type -1, so a -1 block never equals any block, itself included.
          return false;
      }
  }
