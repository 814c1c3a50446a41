/**
 * Holds eight integers, starting w at 8, p at 100 and all others at zero.
 */
public class Destnation
{
  int x;
  int z;
  int w;
  int p;
  int ofx;
  int ofz;
  int oldx;
  int oldz;
    public Destnation()
    {
        x=0;
        z=0;
        w=8;
        p=100;
        ofx=0;
        ofz=0;
        oldx=0;
        oldz=0;
    }
}
