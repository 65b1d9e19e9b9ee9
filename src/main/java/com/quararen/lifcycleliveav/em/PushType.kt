/*
 * Lists the push modes: NONM, PK and LINKVIDEO.
 */
package com.quararen.lifcycleliveav.em

/*
* 推流的模式
*/

enum class PushType{
   NONM,
   PK,
   LINKVIDEO
}
