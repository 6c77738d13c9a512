e
- Delay -
false
- Duration -
200
200
- Count -
0
4
- Emission -
0
0
20
20
false
1
1
1
0
- Life -
0
0
200
200
false
1
1
1
0
- Life Offset -
false
- X Offset -
false
- Y Offset -
false
- Spawn Shape -
point
- Spawn Width -
0
0
0
0
false
1
1
1
0
- Spawn Height -
0
0
0
0
false
1
1
1
0
- Scale -
0
0
16
16
false
1
1
1
0
- Velocity -
false
- Angle -
false
- Rotation -
false
- Wind -
false
- Gravity -
false
- Tint -
3
1
1
1
1
0
- Transparency -
0
0
1
1
false
1
1
1
0
- Options -
false
false
false
false
false
- Image Paths -
particle.png

